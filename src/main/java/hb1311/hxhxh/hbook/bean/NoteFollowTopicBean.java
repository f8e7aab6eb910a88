/*
 * Carries topics in list and in recommend_list. Both element types have a topic id, name, icon
 * string, join count and follow flag, since RecommendListBean extends ListBean and adds nothing.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class NoteFollowTopicBean {

    private List<ListBean> list;
    /**
     * Declared as List<RecommendListBean>, so generics keep it apart from list even though the
     * elements have the same fields. A method taking a ListBean still accepts either kind of
     * element.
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

        private int topic_id;
        private String topic_name;
        private String resource_icon;
        /**
         * join_count is an int, so a count over 2147483647 cannot be stored.
         */
        private int join_count;
        private int is_follow;

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public String getResource_icon() {
            return resource_icon;
        }

        public void setResource_icon(String resource_icon) {
            this.resource_icon = resource_icon;
        }

        public int getJoin_count() {
            return join_count;
        }

        public void setJoin_count(int join_count) {
            this.join_count = join_count;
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
