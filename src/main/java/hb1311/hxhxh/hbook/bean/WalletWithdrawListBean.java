package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class WalletWithdrawListBean {

    private String amount;
    private List<ListBean> list;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String trans_user_amount;
        private String trans_fee;
        private String trans_fee_rate;
        private int trans_status;
        private int created_at;
        private int updated_at;

        public String getTrans_user_amount() {
            return trans_user_amount;
        }

        public void setTrans_user_amount(String trans_user_amount) {
            this.trans_user_amount = trans_user_amount;
        }

        public String getTrans_fee() {
            return trans_fee;
        }

        public void setTrans_fee(String trans_fee) {
            this.trans_fee = trans_fee;
        }

        public String getTrans_fee_rate() {
            return trans_fee_rate;
        }

        public void setTrans_fee_rate(String trans_fee_rate) {
            this.trans_fee_rate = trans_fee_rate;
        }

        public int getTrans_status() {
            return trans_status;
        }

        public void setTrans_status(int trans_status) {
            this.trans_status = trans_status;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }
    }
}
