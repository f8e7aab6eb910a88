/*
 * Describes one day entry with a date string, a title and a boolean flag.
 */
package hb1311.hxhxh.hbook.bean;

public class SigDataInfo {

    private String date_str;
    private String title;
    private boolean is_sign;

    public String getDate_str() {
        return date_str;
    }

    public void setDate_str(String date_str) {
        this.date_str = date_str;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getter is named isIs_sign because the field itself is is_sign; an unset flag reads as
     * false.
     */
    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }
}
