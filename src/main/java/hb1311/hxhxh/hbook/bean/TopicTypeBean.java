/*
 * Holds two separate lists: topic types, each with an id, a name and an icon, and topics, each
 * with an id and a name. No field links a topic to a type, so this class gives no grouping between
 * them.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class TopicTypeBean {

    private List<TypeListBean> type_list;
    private List<ListBean> list;

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public void setType_list(List<TypeListBean> type_list) {
        this.type_list = type_list;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One topic type; an unset type_id reads as 0.
     */
    public static class TypeListBean {

        private int type_id;
        private String type_name;
        private String type_icon;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_icon() {
            return type_icon;
        }

        public void setType_icon(String type_icon) {
            this.type_icon = type_icon;
        }
    }

    /**
     * One topic, named ListBean like several other nested types in this package, so refer to it as
     * TopicTypeBean.ListBean to avoid mixing them up.
     */
    public static class ListBean {

        private int topic_id;
        private String topic_name;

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
    }
}
