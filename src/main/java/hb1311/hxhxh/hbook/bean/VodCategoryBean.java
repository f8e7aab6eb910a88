/*
 * Wraps a single list of VodCategoryData; the list stays null until setList is called.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodCategoryBean {
    private List<VodCategoryData> list;

    public List<VodCategoryData> getList() {
        return list;
    }

    public void setList(List<VodCategoryData> list) {
        this.list = list;
    }
}
