/*
 * Pairs a list of VodStarListBean.StarListBean entries with a list of VodListData items; both are
 * stored and handed back as the same references, with no copying.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

/*
* 分类拓展数据Bean
* */
public class VodExtendViewBean {

    private List<VodStarListBean.StarListBean> star_list;
    private List<VodListData> vod_list;

    public List<VodStarListBean.StarListBean> getStar_list() {
        return star_list;
    }

    public void setStar_list(List<VodStarListBean.StarListBean> star_list) {
        this.star_list = star_list;
    }

    public List<VodListData> getVod_list() {
        return vod_list;
    }

    public void setVod_list(List<VodListData> vod_list) {
        this.vod_list = vod_list;
    }
}
