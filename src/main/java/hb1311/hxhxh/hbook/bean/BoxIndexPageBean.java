/*
 * Groups the data for a box index page: a gm_cin string, a list of notice strings, banners,
 * categories that each hold their own item list, and one gift block. It only holds data, with a
 * getter and setter per field. Nested lists can be null when unset, so callers check before
 * iterating.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class BoxIndexPageBean {

    private String gm_cin;
    /**
     * Notices are plain strings, one entry per notice.
     */
    private List<String> gm_notice;
    private List<GmBannerBean> gm_banner;
    private List<CateListBean> cate_list;
    private GmGiftBean gm_gift;

    public String getGm_cin() {
        return gm_cin;
    }

    public void setGm_cin(String gm_cin) {
        this.gm_cin = gm_cin;
    }

    public List<String> getGm_notice() {
        return gm_notice;
    }

    public void setGm_notice(List<String> gm_notice) {
        this.gm_notice = gm_notice;
    }

    public List<GmBannerBean> getGm_banner() {
        return gm_banner;
    }

    public void setGm_banner(List<GmBannerBean> gm_banner) {
        this.gm_banner = gm_banner;
    }

    public List<CateListBean> getCate_list() {
        return cate_list;
    }

    public void setCate_list(List<CateListBean> cate_list) {
        this.cate_list = cate_list;
    }

    public GmGiftBean getGm_gift() {
        return gm_gift;
    }

    public void setGm_gift(GmGiftBean gm_gift) {
        this.gm_gift = gm_gift;
    }

    /**
     * One banner: an image string and the enter_url string opened for it.
     */
    public static class GmBannerBean {

        private String banner_img;
        private String enter_url;

        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }

        public String getEnter_url() {
            return enter_url;
        }

        public void setEnter_url(String enter_url) {
            this.enter_url = enter_url;
        }
    }

    /**
     * One category: its name and image plus the items that belong to this category alone.
     */
    public static class CateListBean {

        private String cate_name;
        private String cate_img;
        /**
         * Each category carries its own list, so the same item can show up under more than one
         * category.
         */
        private List<GmListBean> gm_list;

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_img() {
            return cate_img;
        }

        public void setCate_img(String cate_img) {
            this.cate_img = cate_img;
        }

        public List<GmListBean> getGm_list() {
            return gm_list;
        }

        public void setGm_list(List<GmListBean> gm_list) {
            this.gm_list = gm_list;
        }

        /**
         * One item in a category: name, image and its own enter_url.
         */
        public static class GmListBean {

            private String gm_name;
            private String gm_img;
            private String enter_url;

            public String getGm_name() {
                return gm_name;
            }

            public void setGm_name(String gm_name) {
                this.gm_name = gm_name;
            }

            public String getGm_img() {
                return gm_img;
            }

            public void setGm_img(String gm_img) {
                this.gm_img = gm_img;
            }

            public String getEnter_url() {
                return enter_url;
            }

            public void setEnter_url(String enter_url) {
                this.enter_url = enter_url;
            }
        }
    }

    /**
     * The gift block: title, description, image, a numeric amount and a new_user flag.
     */
    public static class GmGiftBean {

        private String gift_title;
        private String gift_desc;
        private String gift_img;
        /**
         * The only fractional value in this class, held as a double; amounts elsewhere in these
         * files are ints.
         */
        private double gift_amount;
        /**
         * Stored as an int flag, not a boolean, so callers compare it against a number.
         */
        private int new_user;

        public String getGift_title() {
            return gift_title;
        }

        public void setGift_title(String gift_title) {
            this.gift_title = gift_title;
        }

        public String getGift_desc() {
            return gift_desc;
        }

        public void setGift_desc(String gift_desc) {
            this.gift_desc = gift_desc;
        }

        public String getGift_img() {
            return gift_img;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public double getGift_amount() {
            return gift_amount;
        }

        public void setGift_amount(double gift_amount) {
            this.gift_amount = gift_amount;
        }

        public int getNew_user() {
            return new_user;
        }

        public void setNew_user(int new_user) {
            this.new_user = new_user;
        }
    }
}
