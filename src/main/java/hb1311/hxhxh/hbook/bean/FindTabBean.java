/*
 * Holds tab entries that add nothing to NoteListBean.CategoryListBean, so each entry has only an
 * id and a name.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class FindTabBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends NoteListBean.CategoryListBean {}
}
