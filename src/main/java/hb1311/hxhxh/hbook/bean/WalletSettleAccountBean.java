package hb1311.hxhxh.hbook.bean;

public class WalletSettleAccountBean {

    private SettleAccountBean settle_account;
    private UserInfoBean user_info;

    public SettleAccountBean getSettle_account() {
        return settle_account;
    }

    public void setSettle_account(SettleAccountBean settle_account) {
        this.settle_account = settle_account;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public static class SettleAccountBean {

        private String real_name;
        private String bank_name;
        private String bank_account;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_account() {
            return bank_account;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }
    }

    public static class UserInfoBean {

        private String user_phone;

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }
}
