/*
 * Holds a list of note messages. Each entry has the note's id, type, image and profit, a user's
 * id, name, head image and vip status, and a created_at value. It shares most field names with
 * MessageComListBean.ListBean but has no comment or reply ids and no message text.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class MessageNoteBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * This class is not related to MessageComListBean.ListBean by inheritance, so a change to one
     * field set does not reach the other.
     */
    public static class ListBean {

        private int note_id;
        private int note_type;
        private String note_image;
        /**
         * note_profit is a String rather than a number, so the caller shows or parses it as
         * needed; no arithmetic happens here.
         */
        private String note_profit;
        private int user_id;
        private String user_name;
        private String user_head_img;
        private int user_vip_status;
        /**
         * As an int, created_at cannot hold values above 2147483647.
         */
        private int created_at;

        public int getNote_id() {
            return note_id;
        }

        public void setNote_id(int note_id) {
            this.note_id = note_id;
        }

        public int getNote_type() {
            return note_type;
        }

        public void setNote_type(int note_type) {
            this.note_type = note_type;
        }

        public String getNote_image() {
            return note_image;
        }

        public void setNote_image(String note_image) {
            this.note_image = note_image;
        }

        public String getNote_profit() {
            return note_profit;
        }

        public void setNote_profit(String note_profit) {
            this.note_profit = note_profit;
        }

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

        public int getUser_vip_status() {
            return user_vip_status;
        }

        public void setUser_vip_status(int user_vip_status) {
            this.user_vip_status = user_vip_status;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }
    }
}
