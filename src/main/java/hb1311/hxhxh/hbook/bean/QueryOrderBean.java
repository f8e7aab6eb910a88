/*
 * Holds one order number string and one int status, each behind a plain getter and setter.
 */
package hb1311.hxhxh.hbook.bean;

public class QueryOrderBean {

    private String odr_no;
    private int status;

    /**
     * Property order_no is backed by field odr_no.
     */
    public String getOrder_no() {
        return odr_no;
    }

    public void setOrder_no(String order_no) {
        this.odr_no = order_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
