/*
 * Holds a list of user records, each a flat set of profile and status values with paired getters
 * and setters. The outer class only wraps the list, and ListBean carries the per-user fields.
 * Nothing is computed or checked: every value is stored and returned exactly as set, so any
 * meaning of the codes belongs to whatever fills and reads them.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class FunGroupUserList {

    /**
     * Stays null until setList is called; the getter returns the same list reference, so a caller
     * that changes that list changes this object's contents too.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One user entry; unset int and long fields read as 0 and unset strings as null, so a 0 here
     * cannot be told apart from a value that was never supplied.
     */
    public static class ListBean {
        private String user_code;
        private String user_head_img;
        private int user_id;
        private String user_name;
        private int user_notes;
        private String user_phone;
        private String user_phone_code;
        private int user_sex;
        /**
         * The only long field, so it can hold values past the int range that limits the other
         * numeric fields.
         */
        private long user_vp_end;
        private int user_vp_status;

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public void setUser_head_img(String user_head_img) {
            this.user_head_img = user_head_img;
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

        public int getUser_notes() {
            return user_notes;
        }

        public void setUser_notes(int user_notes) {
            this.user_notes = user_notes;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_phone_code() {
            return user_phone_code;
        }

        public void setUser_phone_code(String user_phone_code) {
            this.user_phone_code = user_phone_code;
        }

        public int getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(int user_sex) {
            this.user_sex = user_sex;
        }

        public long getUser_vp_end() {
            return user_vp_end;
        }

        public void setUser_vp_end(long user_vp_end) {
            this.user_vp_end = user_vp_end;
        }

        public int getUser_vp_status() {
            return user_vp_status;
        }

        public void setUser_vp_status(int user_vp_status) {
            this.user_vp_status = user_vp_status;
        }
    }


}
