/*
 * Combines one StarDataBean with a list of VodListData items; both fields start null, and the
 * accessors pass the same references in and out.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodStarViewBean {
    private StarDataBean star_data;
    private List<VodListData> vod_list;

    public StarDataBean getStar_data() {
        return star_data;
    }

    public void setStar_data(StarDataBean star_data) {
        this.star_data = star_data;
    }

    public List<VodListData> getVod_list() {
        return vod_list;
    }

    public void setVod_list(List<VodListData> vod_list) {
        this.vod_list = vod_list;
    }
}
