/*
 * Holds a message, a coin amount as a double, an int count and a list of SigDataInfo day entries,
 * all through plain accessors.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class SigDataBean {

    private String message;
    /**
     * A double, so fractional amounts are kept rather than truncated.
     */
    private double coin;
    private int count;
    private List<SigDataInfo> sign_list;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SigDataInfo> getSign_list() {
        return sign_list;
    }

    public void setSign_list(List<SigDataInfo> sign_list) {
        this.sign_list = sign_list;
    }
}
