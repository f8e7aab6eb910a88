/*
 * Holds an order number, an int open_type and a pay_url string, kept together so a caller can read
 * all three from one object.
 */
package hb1311.hxhxh.hbook.bean;

public class BookCoinBuyBean {

    private String order_no;
    private int open_type;
    private String pay_url;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
