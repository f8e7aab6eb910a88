/*
 * Groups the data for a book-coin page: the wallet info, the list of coin packages on offer and
 * the list of payment methods. Each part has a plain getter and setter. The wallet part is the
 * same WalletInfoData type that BottomDialogPay reads from ACache for its balance.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class BookCoinPageBean {

    /**
     * May be null when not set; nothing here supplies a default.
     */
    private WalletInfoData wallet_info;
    private List<AddCoinListBean> add_coin_list;
    private List<PaymentListBean> payment_list;

    public WalletInfoData getWallet_info() {
        return wallet_info;
    }

    public void setWallet_info(WalletInfoData wallet_info) {
        this.wallet_info = wallet_info;
    }

    public List<AddCoinListBean> getAdd_coin_list() {
        return add_coin_list;
    }

    public void setAdd_coin_list(List<AddCoinListBean> add_coin_list) {
        this.add_coin_list = add_coin_list;
    }

    public List<PaymentListBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PaymentListBean> payment_list) {
        this.payment_list = payment_list;
    }

    /**
     * One coin package: a type id with its display name, an int price, the int amount added, and
     * an is_default flag.
     */
    public static class AddCoinListBean {

        private int vip_points_type;
        private String vip_points_type_name;
        private int vip_points_price;
        private int vip_points_add;
        /**
         * Stored as an int flag; this class does not check that only one package in the list has
         * it set.
         */
        private int is_default;

        public int getVip_points_type() {
            return vip_points_type;
        }

        public void setVip_points_type(int vip_points_type) {
            this.vip_points_type = vip_points_type;
        }

        public String getVip_points_type_name() {
            return vip_points_type_name;
        }

        public void setVip_points_type_name(String vip_points_type_name) {
            this.vip_points_type_name = vip_points_type_name;
        }

        public int getVip_points_price() {
            return vip_points_price;
        }

        public void setVip_points_price(int vip_points_price) {
            this.vip_points_price = vip_points_price;
        }

        public int getVip_points_add() {
            return vip_points_add;
        }

        public void setVip_points_add(int vip_points_add) {
            this.vip_points_add = vip_points_add;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }

    /**
     * One payment method: an int paydefault flag, a paytype string, an icon string and a display
     * name.
     */
    public static class PaymentListBean {

        private int paydefault;
        /**
         * Unlike the package type id, the payment type is a string, so comparisons on it are
         * string comparisons.
         */
        private String paytype;
        private String payicon;
        private String payname;

        public int getPaydefault() {
            return paydefault;
        }

        public void setPaydefault(int paydefault) {
            this.paydefault = paydefault;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getPayicon() {
            return payicon;
        }

        public void setPayicon(String payicon) {
            this.payicon = payicon;
        }

        public String getPayname() {
            return payname;
        }

        public void setPayname(String payname) {
            this.payname = payname;
        }
    }
}
