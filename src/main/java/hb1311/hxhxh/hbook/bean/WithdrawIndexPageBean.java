/*
 * Collects the data for one page: the user's profile in the nested UserInfoBean, a WalletInfoData,
 * four WithdrawIndexData sections and a list of rule strings. Every field is a plain reference
 * returned as stored, with no copying or defaults, so each is null until set. Unlike the wallet
 * types, this class and its nested UserInfoBean do not implement Serializable, so Java object
 * serialization cannot write them as they stand.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class WithdrawIndexPageBean {

    private UserInfoBean user_info;
    /**
     * The field is named wat_info but is reached through getWallet_info and setWallet_info;
     * incom_data likewise maps to getIncome_data and setIncome_data.
     */
    private WalletInfoData wat_info;
    private WithdrawIndexData incom_data;
    private WithdrawIndexData withdraw_data;
    private WithdrawIndexData settle_account_data;
    /**
     * exchange_book_cin_data has a getter but no setter, so it cannot be assigned through an
     * accessor from outside the class.
     */
    private WithdrawIndexData exchange_book_cin_data;
    /**
     * withdraw_rules is returned as the same list that was set, so changes a caller makes to it
     * show up in this bean.
     */
    private List<String> withdraw_rules;

    public List<String> getWithdraw_rules() {
        return withdraw_rules;
    }

    public void setWithdraw_rules(List<String> withdraw_rules) {
        this.withdraw_rules = withdraw_rules;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public WalletInfoData getWallet_info() {
        return wat_info;
    }

    public void setWallet_info(WalletInfoData wat_info) {
        this.wat_info = wat_info;
    }

    public WithdrawIndexData getIncome_data() {
        return incom_data;
    }

    public void setIncome_data(WithdrawIndexData incom_data) {
        this.incom_data = incom_data;
    }

    public WithdrawIndexData getWithdraw_data() {
        return withdraw_data;
    }

    public void setWithdraw_data(WithdrawIndexData withdraw_data) {
        this.withdraw_data = withdraw_data;
    }

    public WithdrawIndexData getSettle_account_data() {
        return settle_account_data;
    }

    public void setSettle_account_data(WithdrawIndexData settle_account_data) {
        this.settle_account_data = settle_account_data;
    }

    public WithdrawIndexData getExchange_book_coin_data() {
        return exchange_book_cin_data;
    }

    public static class UserInfoBean {

        private int user_id;
        private String user_name;
        private String user_head_img;
        /**
         * user_notes is an int, and user_phone_code and user_phone are separate Strings; nothing
         * here joins or checks them.
         */
        private int user_notes;
        private String user_phone_code;
        private String user_phone;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public void setUser_head_img(String user_head_img) {
            this.user_head_img = user_head_img;
        }

        public int getUser_notes() {
            return user_notes;
        }

        public void setUser_notes(int user_notes) {
            this.user_notes = user_notes;
        }

        public String getUser_phone_code() {
            return user_phone_code;
        }

        public void setUser_phone_code(String user_phone_code) {
            this.user_phone_code = user_phone_code;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }


}
