/*
 * Carries two user lists, list and recommend_list, whose elements share the same six fields: id,
 * name, head image, signature, vip status and follow flag. RecommendListBean only extends
 * ListBean, so code that takes a ListBean can show either kind.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class FollowListBean {

    private List<ListBean> list;
    /**
     * Typed as List<RecommendListBean>, not List<ListBean>, so Java generics keep the two lists
     * apart. A plain ListBean cannot be added here, and this list cannot be passed where a
     * List<ListBean> is required.
     */
    private List<RecommendListBean> recommend_list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<RecommendListBean> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<RecommendListBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public static class ListBean {

        private int user_id;
        private String user_name;
        private String user_head_img;
        private String user_signature;
        private int user_vip_status;
        /**
         * is_follow and user_vip_status are ints rather than booleans, so whatever number is set
         * is kept as is.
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

        public String getUser_signature() {
            return user_signature;
        }

        public void setUser_signature(String user_signature) {
            this.user_signature = user_signature;
        }

        public int getUser_vip_status() {
            return user_vip_status;
        }

        public void setUser_vip_status(int user_vip_status) {
            this.user_vip_status = user_vip_status;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }

    public static class RecommendListBean extends ListBean {}
}
