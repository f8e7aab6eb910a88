package hb1311.hxhxh.hbook.bean;

import java.util.List;

/**
 * Holds status flags, a contact string with its price, and a list of donation amounts, each with a
 * plain getter and setter.
 */
public class AuthedReviewBean {

    /**
     * The status fields are raw ints with no checks here; their meaning is decided by the code
     * that reads them.
     */
    private int donate_status;
    private int sell_contact_status;
    private String sell_contact;
    private int sell_contact_price;
    private int purchase_contact_status;
    /**
     * The amounts are kept as strings, so a caller must parse them before doing arithmetic. The
     * getter returns this same list, not a copy.
     */
    private List<String> donate_amount_list;

    public int getDonate_status() {
        return donate_status;
    }

    public void setDonate_status(int donate_status) {
        this.donate_status = donate_status;
    }

    public int getSell_contact_status() {
        return sell_contact_status;
    }

    public void setSell_contact_status(int sell_contact_status) {
        this.sell_contact_status = sell_contact_status;
    }

    public String getSell_contact() {
        return sell_contact;
    }

    public void setSell_contact(String sell_contact) {
        this.sell_contact = sell_contact;
    }

    public int getSell_contact_price() {
        return sell_contact_price;
    }

    public void setSell_contact_price(int sell_contact_price) {
        this.sell_contact_price = sell_contact_price;
    }

    public int getPurchase_contact_status() {
        return purchase_contact_status;
    }

    public void setPurchase_contact_status(int purchase_contact_status) {
        this.purchase_contact_status = purchase_contact_status;
    }

    public List<String> getDonate_amount_list() {
        return donate_amount_list;
    }

    public void setDonate_amount_list(List<String> donate_amount_list) {
        this.donate_amount_list = donate_amount_list;
    }
}
