/*
 * Holds two user lists for sharing: RecentList reuses FunGroupList.ListBean's id, name and head
 * image, and List reuses UserBlacklistBean.ListBean.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class ImShareUsers {

    private List<RecentListBean> RecentList;
    /**
     * A field named List can sit beside the java.util.List type because Java keeps variable names
     * and type names apart.
     */
    private List<ListBean> List;

    public List<RecentListBean> getRecentList() {
        return RecentList;
    }

    public void setRecentList(List<RecentListBean> RecentList) {
        this.RecentList = RecentList;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class RecentListBean extends FunGroupList.ListBean {}

    public static class ListBean extends UserBlacklistBean.ListBean {}
}
