/*
 * Holds one int, is_paid, which is read and written through a plain getter and setter.
 */
package hb1311.hxhxh.hbook.bean;

public class ContactByBean {

    private int is_paid;

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }
}
