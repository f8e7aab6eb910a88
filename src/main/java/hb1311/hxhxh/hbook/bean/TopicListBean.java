/*
 * Describes a topic page: its name, two int counters, an int follow value, a list of joined users'
 * avatar images and a list of notes that reuses NoteListBean.ListBean. The accessors store and
 * return values unchanged.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class TopicListBean {

    private String topic_name;
    private int join_count;
    private int view_count;
    private int is_follow;
    private List<JoinListBean> join_list;
    /**
     * Reuses the note list entry type, so notes here have the same shape as every other place that
     * uses NoteListBean.ListBean.
     */
    private List<NoteListBean.ListBean> note_list;

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<JoinListBean> getJoin_list() {
        return join_list;
    }

    public void setJoin_list(List<JoinListBean> join_list) {
        this.join_list = join_list;
    }

    public List<NoteListBean.ListBean> getNote_list() {
        return note_list;
    }

    public void setNote_list(List<NoteListBean.ListBean> note_list) {
        this.note_list = note_list;
    }

    /**
     * Holds only an avatar image string per joined user; no id is kept, so entries cannot be told
     * apart except by their image.
     */
    public static class JoinListBean {

        private String user_head_img;

        public String getUser_head_img() {
            return user_head_img;
        }

        public void setUser_head_img(String user_head_img) {
            this.user_head_img = user_head_img;
        }
    }
}
