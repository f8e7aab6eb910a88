/*
 * Wraps a list of message entries, each pairing a user's id, name, avatar and status with a note
 * id and image, the parent content and status, and type codes. The outer class only holds the
 * list; all data lives in ListBean, whose accessors store values unchanged.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class MessageLikeListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int user_id;
        private String user_name;
        private String user_head_img;
        /**
         * Its accessors are named getUser_vip_status and setUser_vip_status, so code that works
         * from accessor names sees user_vip_status, while code that works from field names sees
         * user_vp_status.
         */
        private int user_vp_status;
        private int note_id;
        private String note_image;
        private String parent_content;
        private int parent_status;
        /**
         * msg_type and note_type are plain ints with no checked set of values, and this class does
         * not interpret them.
         */
        private int msg_type;
        /**
         * Kept as an int like every other numeric field here, so whatever value is supplied for it
         * must fit in 32 bits.
         */
        private int created_at;
        private int note_type;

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

        /**
         * Reads the user_vp_status field despite the different spelling in the method name.
         */
        public int getUser_vip_status() {
            return user_vp_status;
        }

        public void setUser_vip_status(int user_vip_status) {
            this.user_vp_status = user_vip_status;
        }

        public int getNote_id() {
            return note_id;
        }

        public void setNote_id(int note_id) {
            this.note_id = note_id;
        }

        public String getNote_image() {
            return note_image;
        }

        public void setNote_image(String note_image) {
            this.note_image = note_image;
        }

        public String getParent_content() {
            return parent_content;
        }

        public void setParent_content(String parent_content) {
            this.parent_content = parent_content;
        }

        public int getParent_status() {
            return parent_status;
        }

        public void setParent_status(int parent_status) {
            this.parent_status = parent_status;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getNote_type() {
            return note_type;
        }

        public void setNote_type(int note_type) {
            this.note_type = note_type;
        }
    }
}
