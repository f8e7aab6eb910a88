/*
 * Holds one page of notes plus a category_list of id and name pairs. Each note entry mixes note
 * data (id, type, title, thumbnail, cover size, an int status and group id) with author data
 * (name, head image, vip status and a follow flag). It also holds like state and count, and advert
 * fields. Every field is a plain value read and written through a getter and setter, with no
 * validation or derived values, so any rule about what the numbers mean belongs to the code that
 * reads them.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class NoteListBean {

    private List<CategoryListBean> category_list;
    /**
     * The getters hand back the stored list references, so edits made through getList or
     * getCategory_list change this bean.
     */
    private List<ListBean> list;

    public List<CategoryListBean> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CategoryListBean> category_list) {
        this.category_list = category_list;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * FindTabBean.ListBean extends this class without adding members, so adding or renaming a
     * field here also changes every tab entry.
     */
    public static class CategoryListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ListBean {

        private int note_id;
        private int note_type;
        private String note_title;
        private String note_thumbnail;
        /**
         * Cover size is a String, so any numeric use needs parsing by the caller.
         */
        private String note_cover_size;
        /**
         * note_cin and by_count are plain ints with no checks, and they stay 0 when never set.
         */
        private int note_cin;
        private int group_id;
        private int status;
        private int by_count;
        private String user_name;
        private String user_head_img;
        private int user_vip_status;
        /**
         * is_follow_user and is_like are ints, not booleans, so the stored number is kept exactly
         * as set.
         */
        private int is_follow_user;
        private int is_like;
        /**
         * like_count is set independently of is_like, and a setter call on one does not change the
         * other. Code that flips a like should therefore set both fields itself.
         */
        private int like_count;
        private int advert_has;
        /**
         * advert_image is kept even when advert_has is 0 or unset; nothing here ties the two
         * fields together.
         */
        private String advert_image;

        public int getNote_id() {
            return note_id;
        }

        public void setNote_id(int note_id) {
            this.note_id = note_id;
        }

        public int getNote_type() {
            return note_type;
        }

        public void setNote_type(int note_type) {
            this.note_type = note_type;
        }

        public String getNote_title() {
            return note_title;
        }

        public void setNote_title(String note_title) {
            this.note_title = note_title;
        }

        public String getNote_thumbnail() {
            return note_thumbnail;
        }

        public void setNote_thumbnail(String note_thumbnail) {
            this.note_thumbnail = note_thumbnail;
        }

        public String getNote_cover_size() {
            return note_cover_size;
        }

        public void setNote_cover_size(String note_cover_size) {
            this.note_cover_size = note_cover_size;
        }

        public int getNote_cin() {
            return note_cin;
        }

        public void setNote_cin(int note_cin) {
            this.note_cin = note_cin;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBy_count() {
            return by_count;
        }

        public void setBy_count(int by_count) {
            this.by_count = by_count;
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

        public int getUser_vip_status() {
            return user_vip_status;
        }

        public void setUser_vip_status(int user_vip_status) {
            this.user_vip_status = user_vip_status;
        }

        public int getIs_follow_user() {
            return is_follow_user;
        }

        public void setIs_follow_user(int is_follow_user) {
            this.is_follow_user = is_follow_user;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getAdvert_has() {
            return advert_has;
        }

        public void setAdvert_has(int advert_has) {
            this.advert_has = advert_has;
        }

        public String getAdvert_image() {
            return advert_image;
        }

        public void setAdvert_image(String advert_image) {
            this.advert_image = advert_image;
        }
    }
}
