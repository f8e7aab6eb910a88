/*
 * Carries a VipInfoData, a list of VipListBean entries and a list of PaymentListBean entries.
 * Fields use vp_, pmt_ and py prefixes while accessors use Vip_, Payment_ and Pay. JavaBeans
 * property names therefore differ from field names, and anything reading fields directly sees the
 * short forms. Getters return the stored references and setters replace them without checks.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VipPageBean {

    /**
     * Same VipInfoData type as PlacePageBean.vp_info and VipInfoBean, so one instance can move
     * between these holders unchanged.
     */
    private VipInfoData vp_info;
    private List<VipListBean> vp_list;
    private List<PaymentListBean> pmt_list;

    public VipInfoData getVip_info() {
        return vp_info;
    }

    public void setVip_info(VipInfoData vp_info) {
        this.vp_info = vp_info;
    }

    public List<VipListBean> getVip_list() {
        return vp_list;
    }

    public void setVip_list(List<VipListBean> vp_list) {
        this.vp_list = vp_list;
    }

    public List<PaymentListBean> getPayment_list() {
        return pmt_list;
    }

    public void setPayment_list(List<PaymentListBean> pmt_list) {
        this.pmt_list = pmt_list;
    }


    /**
     * Has the same five fields as PlacePageBean.PmtListBean, whose accessors keep the py prefix.
     * The classes are distinct, so converting between them means copying each value.
     */
    public static class PaymentListBean {

        /**
         * pydefault is an int exposed as paydefault and reads 0 when unset.
         */
        private int pydefault;
        private String pytype;
        private String pyicon;
        private String pyname;
        private String pycolor;

        public int getPaydefault() {
            return pydefault;
        }

        public void setPaydefault(int pydefault) {
            this.pydefault = pydefault;
        }

        public String getPaytype() {
            return pytype;
        }

        public void setPaytype(String pytype) {
            this.pytype = pytype;
        }

        public String getPayicon() {
            return pyicon;
        }

        public void setPayicon(String pyicon) {
            this.pyicon = pyicon;
        }

        public String getPayname() {
            return pyname;
        }

        public void setPayname(String pyname) {
            this.pyname = pyname;
        }

        public String getPaycolor() {
            return pycolor;
        }

        public void setPaycolor(String pycolor) {
            this.pycolor = pycolor;
        }
    }

    /**
     * Holds the fields of PlacePageBean.VpListBean except is_svip, exposed through Vip_ accessors.
     */
    public static class VipListBean {

        private int vp_type;
        private String vp_type_name;
        private int vp_pic_raw;
        private int vp_pic;
        private int vp_points_add;
        private int is_default;
        private int is_recommend;

        public int getVip_type() {
            return vp_type;
        }

        public void setVip_type(int vp_type) {
            this.vp_type = vp_type;
        }

        public String getVip_type_name() {
            return vp_type_name;
        }

        public void setVip_type_name(String vp_type_name) {
            this.vp_type_name = vp_type_name;
        }

        /**
         * getVip_price_raw returns vp_pic_raw and getVip_price returns vp_pic; both are separate
         * ints, and nothing here derives one from the other.
         */
        public int getVip_price_raw() {
            return vp_pic_raw;
        }

        public void setVip_price_raw(int vp_pic_raw) {
            this.vp_pic_raw = vp_pic_raw;
        }

        public int getVip_price() {
            return vp_pic;
        }

        public void setVip_price(int vp_pic) {
            this.vp_pic = vp_pic;
        }

        public int getVip_points_add() {
            return vp_points_add;
        }

        public void setVip_points_add(int vp_points_add) {
            this.vp_points_add = vp_points_add;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }
    }
}
