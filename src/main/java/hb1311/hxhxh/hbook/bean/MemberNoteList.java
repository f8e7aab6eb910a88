/*
 * Pairs three independent note totals with a list of NoteListBean.ListBean entries.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class MemberNoteList {

    /**
     * Each total is stored as given, and none is computed from the others or from the list; all of
     * them read 0 until set.
     */
    private int note_total;
    private int note_total2;
    private int note_total3;
    /**
     * Null until setList runs; the getter hands back the stored reference itself rather than a
     * copy.
     */
    private List<NoteListBean.ListBean> list;

    public int getNote_total() {
        return note_total;
    }

    public void setNote_total(int note_total) {
        this.note_total = note_total;
    }

    public int getNote_total2() {
        return note_total2;
    }

    public void setNote_total2(int note_total2) {
        this.note_total2 = note_total2;
    }

    public int getNote_total3() {
        return note_total3;
    }

    public void setNote_total3(int note_total3) {
        this.note_total3 = note_total3;
    }

    public List<NoteListBean.ListBean> getList() {
        return list;
    }

    public void setList(List<NoteListBean.ListBean> list) {
        this.list = list;
    }


}
