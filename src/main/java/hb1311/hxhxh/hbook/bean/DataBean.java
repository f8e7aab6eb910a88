/*
 * Wraps a list of ListBean items, each holding four text fields: title, nick_name, thumbnail_url
 * and thumbnail_height. The accessors store and return references exactly as given, so a null list
 * stays null.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class DataBean {

    private List<ListBean> list;

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        private String nick_name;
        private String thumbnail_url;
        /**
         * Height is kept as a String, so any numeric use needs a parse by the caller first.
         */
        private String thumbnail_height;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }

        public String getThumbnail_height() {
            return thumbnail_height;
        }

        public void setThumbnail_height(String thumbnail_height) {
            this.thumbnail_height = thumbnail_height;
        }
    }
}
