/*
 * Holds one note album's details for display: its id, name, content, view mode, the owner's name
 * and avatar, fan and note counts, a follow flag and the album's notes. Each field has a plain
 * getter and setter.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class CollectAlbumNoteList {

    private int note_album_id;
    private String name;
    private String content;
    /**
     * Int mode value stored as received; nothing here limits it to a set of values.
     */
    private int view_mode;
    private String user_name;
    private String user_head_img;
    /**
     * fun_count and note_count are stored values; note_count is not derived from the size of
     * note_list, and the two may differ.
     */
    private int fun_count;
    private int note_count;
    /**
     * Int flag, not a boolean, so callers compare it against a number.
     */
    private int is_follow;
    /**
     * Reuses the ListBean type nested in NoteListBean, so album notes carry the same fields as
     * notes from that list.
     */
    private List<NoteListBean.ListBean> note_list;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getView_mode() {
        return view_mode;
    }

    public void setView_mode(int view_mode) {
        this.view_mode = view_mode;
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

    public int getFun_count() {
        return fun_count;
    }

    public void setFun_count(int fun_count) {
        this.fun_count = fun_count;
    }

    public int getNote_count() {
        return note_count;
    }

    public void setNote_count(int note_count) {
        this.note_count = note_count;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<NoteListBean.ListBean> getNote_list() {
        return note_list;
    }

    public void setNote_list(List<NoteListBean.ListBean> note_list) {
        this.note_list = note_list;
    }
}
