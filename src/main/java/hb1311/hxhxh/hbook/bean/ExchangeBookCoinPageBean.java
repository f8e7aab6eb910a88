/*
 * Pairs the user's wallet, a WalletInfoData, with a list of exchange options. Each option holds an
 * int book_coin amount and an int gold_coin amount.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class ExchangeBookCoinPageBean {

    private WalletInfoData user_wallet;
    private List<ListBean> list;

    public WalletInfoData getUser_wallet() {
        return user_wallet;
    }

    public void setUser_wallet(WalletInfoData user_wallet) {
        this.user_wallet = user_wallet;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One option row. The two amounts are independent fields, and no rate between them is computed
     * here.
     */
    public static class ListBean {

        private int book_coin;
        private int gold_coin;

        public int getBook_coin() {
            return book_coin;
        }

        public void setBook_coin(int book_coin) {
            this.book_coin = book_coin;
        }

        public int getGold_coin() {
            return gold_coin;
        }

        public void setGold_coin(int gold_coin) {
            this.gold_coin = gold_coin;
        }
    }
}
