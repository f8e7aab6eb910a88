/*
 * Describes one feedback reason with an int id, an int type and a title.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java serialization; all three fields are
 * int or String, which serialize without extra work.
 */
public class FbReasonData implements Serializable {

    private int reason_id;
    private int reason_type;
    private String reason_title;

    public int getReason_id() {
        return reason_id;
    }

    public void setReason_id(int reason_id) {
        this.reason_id = reason_id;
    }

    public int getReason_type() {
        return reason_type;
    }

    public void setReason_type(int reason_type) {
        this.reason_type = reason_type;
    }

    public String getReason_title() {
        return reason_title;
    }

    public void setReason_title(String reason_title) {
        this.reason_title = reason_title;
    }
}
