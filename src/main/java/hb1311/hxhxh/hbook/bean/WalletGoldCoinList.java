package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class WalletGoldCoinList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        private int trans_type;
        private String trans_user_amount;
        private int created_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTrans_type() {
            return trans_type;
        }

        public void setTrans_type(int trans_type) {
            this.trans_type = trans_type;
        }

        public String getTrans_user_amount() {
            return trans_user_amount;
        }

        public void setTrans_user_amount(String trans_user_amount) {
            this.trans_user_amount = trans_user_amount;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }
    }
}
