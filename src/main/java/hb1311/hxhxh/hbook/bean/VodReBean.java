/*
 * Models a two-level list: a top-level vod_list plus a list of TypeListBean groups, each with its
 * own id, name, item lists and an optional VodAdsData. Each group also carries an int viewType
 * that starts at 1 and can be changed per group.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodReBean {
    private List<TypeListBean> type_list;
    private List<VodListData> vod_list;

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public void setType_list(List<TypeListBean> type_list) {
        this.type_list = type_list;
    }

    public List<VodListData> getVod_list() {
        return vod_list;
    }

    public void setVod_list(List<VodListData> vod_list) {
        this.vod_list = vod_list;
    }

    public static class TypeListBean {
        private int type_id;
        private String type_name;
        /**
         * A group holds two separate VodListData lists, vod_list and r_list; the class never fills
         * one from the other.
         */
        private List<VodListData> vod_list;
        private int recommend_grid;
        /**
         * Unlike every other field, viewType has an initializer, so a TypeListBean created with
         * new reports 1 until setViewType is called, while recommend_grid and type_id start at 0.
         */
        private int viewType=1;
        /**
         * vodAdsData is null unless set; groups without an advert leave it empty.
         */
        private VodAdsData vodAdsData;
        private List<VodListData> r_list;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public List<VodListData> getVod_list() {
            return vod_list;
        }

        public void setVod_list(List<VodListData> vod_list) {
            this.vod_list = vod_list;
        }

        public int getRecommend_grid() {
            return recommend_grid;
        }

        public void setRecommend_grid(int recommend_grid) {
            this.recommend_grid = recommend_grid;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public VodAdsData getVodAdsData() {
            return vodAdsData;
        }

        public void setVodAdsData(VodAdsData vodAdsData) {
            this.vodAdsData = vodAdsData;
        }

        public List<VodListData> getR_list() {
            return r_list;
        }

        public void setR_list(List<VodListData> r_list) {
            this.r_list = r_list;
        }
    }
}
