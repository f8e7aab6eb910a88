/*
 * Holds the list of FbReasonData reasons; only the elements implement Serializable, not this
 * holder.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class FbReasonList {

    private List<FbReasonData> list;

    public List<FbReasonData> getList() {
        return list;
    }

    public void setList(List<FbReasonData> list) {
        this.list = list;
    }
}
