/*
 * Holds a list of topic sections, each with an id, a name, an int recommend_grid and its own list
 * of VodListData items.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodTopicBean {

    private List<TopicListBean> topic_list;

    public List<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicListBean> topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * Each topic owns its own video list; a null vod_list means no list was set, which is
     * different from an empty list.
     */
    public static class TopicListBean {

        private int topic_id;
        private String topic_name;
        /**
         * Stored as an int; this class leaves its meaning to the code that lays out the section.
         */
        private int recommend_grid;
        private List<VodListData> vod_list;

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

        public int getRecommend_grid() {
            return recommend_grid;
        }

        public void setRecommend_grid(int recommend_grid) {
            this.recommend_grid = recommend_grid;
        }

        public List<VodListData> getVod_list() {
            return vod_list;
        }

        public void setVod_list(List<VodListData> vod_list) {
            this.vod_list = vod_list;
        }
    }
}
