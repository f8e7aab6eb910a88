/*
 * Holds a list of comment messages. Each entry ties together three ids (comment, reply and note),
 * the note's type and image, a user's id, name, head image and vip status, and message details.
 * Those details are msg_type, msg_content, the parent_content, an is_author flag, an is_like flag
 * and created_at. All flags and types are ints, not enums or booleans, so any number is stored
 * unchanged and its meaning lives with the code that reads it.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class MessageComListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field defaults to 0 or null until set, and no setter checks its input.
     */
    public static class ListBean {

        private int comment_id;
        /**
         * reply_id and comment_id are stored side by side; this class does not check which one is
         * set.
         */
        private int reply_id;
        private int note_id;
        private int note_type;
        /**
         * note_image is a string on each message, so the note's picture travels with every entry
         * rather than being looked up through note_id here.
         */
        private String note_image;
        private int user_id;
        private String user_name;
        private String user_head_img;
        private int user_vip_status;
        private int is_author;
        private int msg_type;
        private String msg_content;
        /**
         * parent_content is separate from msg_content, so an entry can carry both texts at once.
         */
        private String parent_content;
        private int is_like;
        /**
         * Held as a 32-bit int, so the largest storable value is 2147483647 and a larger number
         * cannot fit.
         */
        private int created_at;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public int getReply_id() {
            return reply_id;
        }

        public void setReply_id(int reply_id) {
            this.reply_id = reply_id;
        }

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

        public int getIs_author() {
            return is_author;
        }

        public void setIs_author(int is_author) {
            this.is_author = is_author;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public String getParent_content() {
            return parent_content;
        }

        public void setParent_content(String parent_content) {
            this.parent_content = parent_content;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }
    }
}
