/*
 * Groups four sections of startup data in one Serializable object: an AppAboutBean of text and URL
 * values, an AppSettingBean of int switches, a StartupAdBean advert and a NewTabBean tab
 * description. Each nested class is static and Serializable, so the whole object graph can be
 * written with Java serialization, provided the List implementations held in NewTabBean are
 * serializable too. The classes only store values; no field is derived from another, and nothing
 * is validated.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID here or in the nested classes, each class's id is computed from its
 * shape, so changing the members of any of them breaks reading of objects written before the
 * change.
 */
public class appInitBean implements Serializable {
    private AppAboutBean app_about;
    private AppSettingBean app_setting;
    /**
     * startup_ad and the other three section fields are null until their setters run, so a caller
     * must check each section before reading its members.
     */
    private StartupAdBean startup_ad;
    private NewTabBean new_tab;

    /**
     * appInitBean.NewTabBean is the same type as the NewTabBean used for the field; the
     * qualification changes nothing.
     */
    public appInitBean.NewTabBean getNew_tab() {
        return new_tab;
    }

    public void setNew_tab(appInitBean.NewTabBean new_tab) {
        this.new_tab = new_tab;
    }

    public AppAboutBean getApp_about() {
        return app_about;
    }

    public void setApp_about(AppAboutBean app_about) {
        this.app_about = app_about;
    }

    public AppSettingBean getApp_setting() {
        return app_setting;
    }

    public void setApp_setting(AppSettingBean app_setting) {
        this.app_setting = app_setting;
    }

    public StartupAdBean getStartup_ad() {
        return startup_ad;
    }

    public void setStartup_ad(StartupAdBean startup_ad) {
        this.startup_ad = startup_ad;
    }

    /**
     * Static nested, so an AppAboutBean needs no enclosing appInitBean and serializes without
     * pulling one in.
     */
    public static class AppAboutBean implements Serializable {
        /**
         * All eight fields are Strings, including those named as URLs or links; nothing checks
         * that they are well-formed.
         */
        private String app_about_image_link;
        private String app_about_image_url;
        private String app_copyright_1;
        private String app_copyright_2;
        private String app_name;
        private String app_norms_url;
        private String app_privacy_policy_url;
        private String app_terms_url;

        public String getApp_about_image_link() {
            return app_about_image_link;
        }

        public void setApp_about_image_link(String app_about_image_link) {
            this.app_about_image_link = app_about_image_link;
        }

        public String getApp_about_image_url() {
            return app_about_image_url;
        }

        public void setApp_about_image_url(String app_about_image_url) {
            this.app_about_image_url = app_about_image_url;
        }

        public String getApp_copyright_1() {
            return app_copyright_1;
        }

        public void setApp_copyright_1(String app_copyright_1) {
            this.app_copyright_1 = app_copyright_1;
        }

        public String getApp_copyright_2() {
            return app_copyright_2;
        }

        public void setApp_copyright_2(String app_copyright_2) {
            this.app_copyright_2 = app_copyright_2;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_norms_url() {
            return app_norms_url;
        }

        public void setApp_norms_url(String app_norms_url) {
            this.app_norms_url = app_norms_url;
        }

        public String getApp_privacy_policy_url() {
            return app_privacy_policy_url;
        }

        public void setApp_privacy_policy_url(String app_privacy_policy_url) {
            this.app_privacy_policy_url = app_privacy_policy_url;
        }

        public String getApp_terms_url() {
            return app_terms_url;
        }

        public void setApp_terms_url(String app_terms_url) {
            this.app_terms_url = app_terms_url;
        }
    }

    public static class NewTabBean implements Serializable {
        /**
         * The fields are capitalised, so the setters assign them without this: the lower-case
         * parameter names cannot shadow them.
         */
        private String TabName;
        private String TabUrl;
        /**
         * AdHosts is read through gerAdHosts and written through setAdHosts; the list passed in is
         * the same one handed back.
         */
        private List<String> AdHosts;
        /**
         * selected is a plain int, 0 until set, and is not limited to 0 or 1.
         */
        private int selected;
        public String getTabName() {
            return TabName;
        }

        public void setTabName(String tabName) {
            TabName = tabName;
        }

        public String getTabUrl() {
            return TabUrl;
        }

        public List<String> gerAdHosts() {
            return AdHosts;
        }

        /**
         * setTabUrl stores the URL text as given; no format check is made.
         */
        public void setTabUrl(String tabUrl) {
            TabUrl = tabUrl;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setAdHosts(List<String> adHosts) {
            AdHosts = adHosts;
        }
    }

    /**
     * Every setting is an int switch rather than a boolean, so any int value is stored as given;
     * an unset setting reads as 0.
     */
    public static class AppSettingBean implements Serializable {
        private int remember_me;        // 记住账号
        private int notice_followed;         // 关注我的通知
        private int notice_commented;        //评论我的通知
        private int notice_be_at;          //@通知
        private int notice_chat_message;    //私信通知
        private int notice_release_note;        //发布笔记通知
        private int notice_recommend_note;  //推荐笔记通知
        private int only_followed_comment;  //仅关注的人可以评论
        private int only_followed_at;       //仅关注的人@我
        private int nearby_hide_my_note;    //发布笔记隐藏附近的人

        public int getRemember_me() {
            return remember_me;
        }

        public void setRemember_me(int remember_me) {
            this.remember_me = remember_me;
        }

        public int getNotice_followed() {
            return notice_followed;
        }

        public void setNotice_followed(int notice_followed) {
            this.notice_followed = notice_followed;
        }

        public int getNotice_commented() {
            return notice_commented;
        }

        public void setNotice_commented(int notice_commented) {
            this.notice_commented = notice_commented;
        }

        public int getNotice_be_at() {
            return notice_be_at;
        }

        public void setNotice_be_at(int notice_be_at) {
            this.notice_be_at = notice_be_at;
        }

        public int getNotice_chat_message() {
            return notice_chat_message;
        }

        public void setNotice_chat_message(int notice_chat_message) {
            this.notice_chat_message = notice_chat_message;
        }

        public int getNotice_release_note() {
            return notice_release_note;
        }

        public void setNotice_release_note(int notice_release_note) {
            this.notice_release_note = notice_release_note;
        }

        public int getNotice_recommend_note() {
            return notice_recommend_note;
        }

        public void setNotice_recommend_note(int notice_recommend_note) {
            this.notice_recommend_note = notice_recommend_note;
        }

        public int getOnly_followed_comment() {
            return only_followed_comment;
        }

        public void setOnly_followed_comment(int only_followed_comment) {
            this.only_followed_comment = only_followed_comment;
        }

        public int getOnly_followed_at() {
            return only_followed_at;
        }

        public void setOnly_followed_at(int only_followed_at) {
            this.only_followed_at = only_followed_at;
        }

        public int getNearby_hide_my_note() {
            return nearby_hide_my_note;
        }

        public void setNearby_hide_my_note(int nearby_hide_my_note) {
            this.nearby_hide_my_note = nearby_hide_my_note;
        }
    }

    /**
     * StartupAdBean has the same six advert_* fields, with the same names and types, as
     * VodListData, so both can be read the same way.
     */
    public static class StartupAdBean implements Serializable {
        /**
         * advert_has and advert_url_type are ints that default to 0; nothing here requires the
         * String fields to be filled when advert_has is non-zero.
         */
        private int advert_has;
        private int advert_url_type;
        private String advert_url;
        private String advert_image;
        private String advert_title;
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
}
