/*
 * Holds a note id, a check_time, an is_paid value and a check_sign string, and is Serializable, so
 * it can go through Java object serialization as it stands.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class NoteCheckBean implements Serializable {

    private int note_id;
    private int check_time;
    /**
     * is_paid is an int rather than a boolean, so any value can be stored; nothing here limits it
     * to 0 or 1.
     */
    private int is_paid;
    private String check_sign;

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public int getCheck_time() {
        return check_time;
    }

    public void setCheck_time(int check_time) {
        this.check_time = check_time;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public String getCheck_sign() {
        return check_sign;
    }

    public void setCheck_sign(String check_sign) {
        this.check_sign = check_sign;
    }
}
