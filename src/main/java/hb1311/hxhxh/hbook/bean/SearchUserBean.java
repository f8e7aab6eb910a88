/*
 * Holds a list of user search hits, each with an id, a name, an avatar string and three int
 * counters; the accessors store and return values without any conversion.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class SearchUserBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One hit; the accessor names follow the field names exactly, so the user_funs spelling
     * appears in both the field and its getter and setter.
     */
    public static class ListBean {

        private int user_id;
        private String user_name;
        private String user_head_img;
        private int user_notes;
        private int user_funs;
        /**
         * Held as an int rather than a boolean, so callers must compare it against a number; an
         * unset value reads as 0.
         */
        private int is_follow;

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

        public int getUser_funs() {
            return user_funs;
        }

        public void setUser_funs(int user_funs) {
            this.user_funs = user_funs;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }
}
