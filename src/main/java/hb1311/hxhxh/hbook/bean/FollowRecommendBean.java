package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class FollowRecommendBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int user_id;
        private String user_name;
        private String user_head_img;
        private int user_notes;
        private int is_follow;
        private List<NoteListBean> note_list;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public int getUser_notes() {
            return user_notes;
        }

        public void setUser_notes(int user_notes) {
            this.user_notes = user_notes;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<NoteListBean> getNote_list() {
            return note_list;
        }

        public void setNote_list(List<NoteListBean> note_list) {
            this.note_list = note_list;
        }

        public static class NoteListBean {

            private int note_id;
            private int note_type;
            private String note_title;
            private String note_cover;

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

            public String getNote_cover() {
                return note_cover;
            }

            public void setNote_cover(String note_cover) {
                this.note_cover = note_cover;
            }
        }
    }
}
