/*
 * Holds a member's collected albums: two totals, note_count and album_count, plus one ListBean per
 * album. Each album has an id, a name, its own note and follower counts, a follow flag and a list
 * of image strings. The top-level note_count and each album's note_count are separate fields with
 * the same name, so the outer one is not computed from the inner ones here.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class MemberCollectNoteAlbumList {

    private int note_count;
    private int album_count;
    private List<ListBean> list;

    public int getNote_count() {
        return note_count;
    }

    public void setNote_count(int note_count) {
        this.note_count = note_count;
    }

    public int getAlbum_count() {
        return album_count;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int note_album_id;
        private String name;
        private int note_count;
        private int follow_count;
        /**
         * is_follow is an int rather than a boolean, so the stored number is kept as is.
         */
        private int is_follow;
        /**
         * Stays null unless set and may be empty; nothing here picks a cover image from it.
         */
        private List<String> note_img_list;

        public int getNote_album_id() {
            return note_album_id;
        }

        public void setNote_album_id(int note_album_id) {
            this.note_album_id = note_album_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNote_count() {
            return note_count;
        }

        public void setNote_count(int note_count) {
            this.note_count = note_count;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<String> getNote_img_list() {
            return note_img_list;
        }

        public void setNote_img_list(List<String> note_img_list) {
            this.note_img_list = note_img_list;
        }
    }
}
