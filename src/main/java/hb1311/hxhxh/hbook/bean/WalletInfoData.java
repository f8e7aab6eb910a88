/*
 * Holds a user id as an int and three values as Strings, book_cin, gm_cin and gold_cin, which this
 * class neither parses nor validates; it is Serializable, as is the WalletInfoBean that wraps it.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class WalletInfoData implements Serializable {
    private String book_cin;
    private String gm_cin;
    private String gold_cin;
    private int user_id;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getBook_coin() {
        return book_cin;
    }

    public void setbook_coin(String book_cin) {
        this.book_cin = book_cin;
    }

    public String getGold_coin() {
        return gold_cin;
    }

    public void setGold_coin(String gold_cin) {
        this.gold_cin = gold_cin;
    }

    public String getGm_cin() {
        return gm_cin;
    }

    public void setGm_cin(String gm_cin) {
        this.gm_cin = gm_cin;
    }
}
