/*
 * Holds the data for an initial video screen: search word strings, banner entries and topic
 * entries. Each nested type is plain data with accessors and no checks.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodInitBean {

    /**
     * Search words as plain strings, kept in list order.
     */
    private List<String> search_words;
    private List<BannerListBean> banner_list;
    /**
     * Typed by the nested VodInitBean.TopicListBean, not by the top-level TopicListBean class in
     * this package, because the nested name shadows the top-level one inside this file.
     */
    private List<TopicListBean> topic_list;

    public List<String> getSearch_words() {
        return search_words;
    }

    public void setSearch_words(List<String> search_words) {
        this.search_words = search_words;
    }

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListBean> banner_list) {
        this.banner_list = banner_list;
    }

    public List<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(List<TopicListBean> topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * One banner with title, image and link strings and an int open_type; this class does not
     * interpret the int value and leaves it to the caller.
     */
    public static class BannerListBean {

        private String title;
        private String image;
        private String link;
        private int open_type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getOpen_type() {
            return open_type;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }
    }

    /**
     * One topic with an id, a name and an image string; this shape is lighter than the top-level
     * TopicListBean and, unlike that class, has an id field.
     */
    public static class TopicListBean {

        private int topic_id;
        private String topic_name;
        private String topic_img;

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

        public String getTopic_img() {
            return topic_img;
        }

        public void setTopic_img(String topic_img) {
            this.topic_img = topic_img;
        }
    }
}
