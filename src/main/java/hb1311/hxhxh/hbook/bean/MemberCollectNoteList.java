/*
 * Holds album and note counts next to a list of note entries whose type, NoteListBean.ListBean,
 * comes from another bean.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class MemberCollectNoteList {

    private int album_count;
    private int note_count;
    /**
     * The counts are separate fields and are not taken from this list, so its size need not equal
     * note_count.
     */
    private List<NoteListBean.ListBean> list;

    public int getAlbum_count() {
        return album_count;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }

    public int getNote_count() {
        return note_count;
    }

    public void setNote_count(int note_count) {
        this.note_count = note_count;
    }

    public List<NoteListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<NoteListBean.ListBean> list) {
        this.list = list;
    }
}
