/*
 * Combines three int status and count fields for a fan group with a nested review block. The block
 * holds its own user_group_joins count and a list of members, each reduced to a head image. The
 * count inside the block and the length of user_list are separate values, so a caller should not
 * assume one equals the other.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class FunGroupReviewBean {

    private int user_group_status;
    private int user_group_num;
    private int my_group_join_status;
    /**
     * Stays null unless set, and calling a getter on a null block throws NullPointerException.
     */
    private UserGroupReviewBean user_group_review;

    public int getUser_group_status() {
        return user_group_status;
    }

    public void setUser_group_status(int user_group_status) {
        this.user_group_status = user_group_status;
    }

    public int getUser_group_num() {
        return user_group_num;
    }

    public void setUser_group_num(int user_group_num) {
        this.user_group_num = user_group_num;
    }

    public int getMy_group_join_status() {
        return my_group_join_status;
    }

    public void setMy_group_join_status(int my_group_join_status) {
        this.my_group_join_status = my_group_join_status;
    }

    public UserGroupReviewBean getUser_group_review() {
        return user_group_review;
    }

    public void setUser_group_review(UserGroupReviewBean user_group_review) {
        this.user_group_review = user_group_review;
    }

    public static class UserGroupReviewBean {

        private int user_group_joins;
        private List<UserListBean> user_list;

        public int getUser_group_joins() {
            return user_group_joins;
        }

        public void setUser_group_joins(int user_group_joins) {
            this.user_group_joins = user_group_joins;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        /**
         * Each member carries only a head image string; no id or name is kept.
         */
        public static class UserListBean {

            private String user_head_img;

            public String getUser_head_img() {
                return user_head_img;
            }

            public void setUser_head_img(String user_head_img) {
                this.user_head_img = user_head_img;
            }
        }
    }
}
