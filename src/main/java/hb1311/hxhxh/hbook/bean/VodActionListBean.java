/*
 * Wraps one list of VodListData; the getter and setter pass the same list reference through
 * unchanged.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodActionListBean {

    private List<VodListData> list;

    public List<VodListData> getList() {
        return list;
    }

    public void setList(List<VodListData> list) {
        this.list = list;
    }

}
