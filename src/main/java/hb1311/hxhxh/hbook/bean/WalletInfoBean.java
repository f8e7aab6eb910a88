/*
 * Serializable wrapper around one WalletInfoData, stored in the field user_wat and exposed through
 * getUser_wallet and setUser_wallet.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class WalletInfoBean implements Serializable {
    private WalletInfoData user_wat;

    public WalletInfoData getUser_wallet() {
        return user_wat;
    }

    public void setUser_wallet(WalletInfoData user_wat) {
        this.user_wat = user_wat;
    }
}
