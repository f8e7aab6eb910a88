/*
 * Groups one AdvertBean with a list of ListBean entries. The outer class and both nested classes
 * implement Serializable, so an instance can be written with Java serialization as long as the
 * List implementation stored in list is serializable too. None of them declares a
 * serialVersionUID, so the default one is computed from the class shape and changes when fields
 * change.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;
import java.util.List;

public class SearchinitBean implements Serializable {

    private AdvertBean advert;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertBean advert) {
        this.advert = advert;
    }

    public static class AdvertBean implements Serializable{
        /**
         * Held as an int rather than a boolean and reads 0 when unset; this class does not say
         * which value turns the advert on.
         */
        private int advert_has;//广告开关

        /**
         * An int code stored without checks; the meaning of each value is decided outside this
         * class.
         */
        private int advert_url_type;//链接类型
        private String advert_url;//链接url
        private String advert_image;//图片地址
        private String advert_title;//标题文字
        private String advert_partner;

        public int getAdvert_has() {
            return advert_has;
        }

        public void setAdvert_has(int advert_has) {
            this.advert_has = advert_has;
        }

        public int getAdvert_url_type() {
            return advert_url_type;
        }

        public void setAdvert_url_type(int advert_url_type) {
            this.advert_url_type = advert_url_type;
        }

        public String getAdvert_url() {
            return advert_url;
        }

        public void setAdvert_url(String advert_url) {
            this.advert_url = advert_url;
        }

        public String getAdvert_image() {
            return advert_image;
        }

        public void setAdvert_image(String advert_image) {
            this.advert_image = advert_image;
        }

        public String getAdvert_title() {
            return advert_title;
        }

        public void setAdvert_title(String advert_title) {
            this.advert_title = advert_title;
        }

        public String getAdvert_partner() {
            return advert_partner;
        }

        public void setAdvert_partner(String advert_partner) {
            this.advert_partner = advert_partner;
        }
    }

    /**
     * Element of list. heat is an int that defaults to 0, and nothing here orders entries by it,
     * so list order is whatever was stored.
     */
    public static class ListBean implements Serializable{

        private String title;

        private int heat;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHeat() {
            return heat;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }
    }
}
