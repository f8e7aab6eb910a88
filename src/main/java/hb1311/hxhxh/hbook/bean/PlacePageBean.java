/*
 * Holds a tree of plain values for one page: a top-level object with a notice string, two nested
 * info objects and several lists of element beans, each element type declared here as a static
 * nested class. Nothing is computed here. Every getter returns the field as stored and every
 * setter replaces it, so the only shared state is the object graph itself, which callers fill and
 * read in any order. All classes declared here implement Serializable, so a whole instance with
 * its lists can go through Java serialization as long as every object it references is
 * serializable too.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null
 * until a setter runs; readers must handle null for each field and list. No serialVersionUID is
 * declared, so the JVM derives one from the class structure, and adding, removing or retyping a
 * field makes earlier serialized forms fail to read back.
 */
public class PlacePageBean implements Serializable {

    /**
     * Plain string with no formatting or validation applied; null when never set.
     */
    private String pmt_notice;

    /**
     * Typed by a class declared elsewhere. Serializing this bean also serializes this object when
     * it is non-null, so writeObject succeeds only if that type is serializable.
     */
    private WalletInfoData wat_info;

    private VipInfoData vp_info;

    /**
     * The element lists below are stored by reference: the list a setter receives is the one later
     * returned, with no copy and no null-to-empty substitution.
     */
    private List<SvpListBean> svp_list;

    private List<VpListBean> vp_list;

    private List<AddCinListBean> add_cin_list;

    private List<PmtListBean> pmt_list;

    /**
     * Kept apart from service_user_ids, and no code here ties the two together. Setting one leaves
     * the other unchanged, so they can differ in length or content.
     */
    private List<ServiceUserListBean> service_user_list;
    private List<String> service_user_ids;
    /**
     * Only strings; an empty list and a null field are distinct states a caller can observe.
     */
    private List<String> vip_rights;

    public String getPmt_notice() {
        return pmt_notice;
    }

    /**
     * Returns the live list, so adding to or clearing the result changes this bean's state
     * directly.
     */
    public List<String> getService_user_ids() {
        return service_user_ids;
    }

    public List<ServiceUserListBean> getService_user_list() {
        return service_user_list;
    }

    public void setService_user_list(List<ServiceUserListBean> service_user_list) {
        this.service_user_list = service_user_list;
    }

    public void setPmt_notice(String pmt_notice) {
        this.pmt_notice = pmt_notice;
    }

    public void setService_user_ids(List<String> service_user_ids) {
        this.service_user_ids = service_user_ids;
    }


    public WalletInfoData getWat_info() {
        return wat_info;
    }

    public void setWat_info(WalletInfoData wat_info) {
        this.wat_info = wat_info;
    }

    public VipInfoData getVp_info() {
        return vp_info;
    }

    public void setVp_info(VipInfoData vp_info) {
        this.vp_info = vp_info;
    }

    public List<SvpListBean> getSvp_list() {
        return svp_list;
    }

    public void setSvp_list(List<SvpListBean> svp_list) {
        this.svp_list = svp_list;
    }

    public List<VpListBean> getVp_list() {
        return vp_list;
    }

    public void setVp_list(List<VpListBean> vp_list) {
        this.vp_list = vp_list;
    }

    public List<AddCinListBean> getAdd_cin_list() {
        return add_cin_list;
    }

    public void setAdd_cin_list(List<AddCinListBean> add_cin_list) {
        this.add_cin_list = add_cin_list;
    }

    public List<PmtListBean> getPmt_list() {
        return pmt_list;
    }

    public void setPmt_list(List<PmtListBean> pmt_list) {
        this.pmt_list = pmt_list;
    }

    public List<String> getVip_rights() {
        return vip_rights;
    }

    /**
     * Replaces the reference wholesale. The list passed in stays shared with the caller, so the
     * caller's later edits show up through getVip_rights.
     */
    public void setVip_rights(List<String> vip_rights) {
        this.vip_rights = vip_rights;
    }


    /**
     * Element type of service_user_list. Its int fields default to 0 when never set, so through
     * these getters 0 cannot be told apart from an absent value.
     */
    public static class ServiceUserListBean implements Serializable {
        private int user_id;
        private int user_vp_status;
        private String user_name;
        private String user_head_img;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_vp_status() {
            return user_vp_status;
        }

        public void setUser_vp_status(int user_vp_status) {
            this.user_vp_status = user_vp_status;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_head_img() {
            return user_head_img;
        }

        public void setUser_head_img(String user_head_img) {
            this.user_head_img = user_head_img;
        }
    }

    /**
     * Element type of pmt_list: four string fields and one int, with no check on what text or
     * number they hold.
     */
    public static class PmtListBean implements Serializable {
        /**
         * An int rather than a boolean; this class gives particular values no meaning and only
         * stores and returns them.
         */
        private int pydefault;
        private String pytype;
        private String pyicon;
        private String pyname;
        private String pycolor;

        public int getPydefault() {
            return pydefault;
        }

        public void setPydefault(int pydefault) {
            this.pydefault = pydefault;
        }

        public String getPytype() {
            return pytype;
        }

        public void setPytype(String pytype) {
            this.pytype = pytype;
        }

        public String getPyicon() {
            return pyicon;
        }

        public void setPyicon(String pyicon) {
            this.pyicon = pyicon;
        }

        public String getPyname() {
            return pyname;
        }

        public void setPyname(String pyname) {
            this.pyname = pyname;
        }

        public String getPycolor() {
            return pycolor;
        }

        public void setPycolor(String pycolor) {
            this.pycolor = pycolor;
        }
    }


    /**
     * Element type of add_cin_list. Its fields are independent; for example, vp_points and
     * vp_points_add are never summed or compared in this class.
     */
    public static class AddCinListBean implements Serializable {
        private int vp_points_type;
        private String vp_points_type_name;
        /**
         * The pic and pic_raw pair are two separate ints; setting one never updates the other.
         */
        private int vp_points_pic_raw;
        private int vp_points_pic;
        private int vp_points;
        private int vp_points_add;
        private int is_default;
        private int is_recommend;

        public int getVp_points_type() {
            return vp_points_type;
        }

        public void setVp_points_type(int vp_points_type) {
            this.vp_points_type = vp_points_type;
        }

        public String getVp_points_type_name() {
            return vp_points_type_name;
        }

        public void setVp_points_type_name(String vp_points_type_name) {
            this.vp_points_type_name = vp_points_type_name;
        }

        public int getVp_points_pic_raw() {
            return vp_points_pic_raw;
        }

        public void setVp_points_pic_raw(int vp_points_pic_raw) {
            this.vp_points_pic_raw = vp_points_pic_raw;
        }

        public int getVp_points_pic() {
            return vp_points_pic;
        }

        public void setVp_points_pic(int vp_points_pic) {
            this.vp_points_pic = vp_points_pic;
        }

        public int getVp_points() {
            return vp_points;
        }

        public void setVp_points(int vp_points) {
            this.vp_points = vp_points;
        }

        public int getVp_points_add() {
            return vp_points_add;
        }

        public void setVp_points_add(int vp_points_add) {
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

    /**
     * Element type of vp_list. It has the same eight fields as SvpListBean but is a separate type,
     * so an instance of one cannot go in the other's list, and a field added to one is not added
     * to the other.
     */
    public static class VpListBean implements Serializable {
        private int vp_type;
        private String vp_type_name;
        private int vp_pic_raw;
        private int vp_pic;
        private int vp_points_add;
        private int is_svip;
        private int is_default;
        private int is_recommend;

        public int getVp_type() {
            return vp_type;
        }

        public void setVp_type(int vp_type) {
            this.vp_type = vp_type;
        }

        public String getVp_type_name() {
            return vp_type_name;
        }

        public void setVp_type_name(String vp_type_name) {
            this.vp_type_name = vp_type_name;
        }

        public int getVp_pic_raw() {
            return vp_pic_raw;
        }

        public void setVp_pic_raw(int vp_pic_raw) {
            this.vp_pic_raw = vp_pic_raw;
        }

        public int getVp_pic() {
            return vp_pic;
        }

        public void setVp_pic(int vp_pic) {
            this.vp_pic = vp_pic;
        }

        public int getVp_points_add() {
            return vp_points_add;
        }

        public void setVp_points_add(int vp_points_add) {
            this.vp_points_add = vp_points_add;
        }

        public int getIs_svip() {
            return is_svip;
        }

        public void setIs_svip(int is_svip) {
            this.is_svip = is_svip;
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

    /**
     * Element type of svp_list, identical field for field to VpListBean; if the two shapes must
     * match, they have to be kept in step by hand.
     */
    public static class SvpListBean implements Serializable {
        private int vp_type;
        private String vp_type_name;
        private int vp_pic_raw;
        private int vp_pic;
        private int vp_points_add;
        private int is_svip;
        private int is_default;
        private int is_recommend;

        public int getVp_type() {
            return vp_type;
        }

        public void setVp_type(int vp_type) {
            this.vp_type = vp_type;
        }

        public String getVp_type_name() {
            return vp_type_name;
        }

        public void setVp_type_name(String vp_type_name) {
            this.vp_type_name = vp_type_name;
        }

        public int getVp_pic_raw() {
            return vp_pic_raw;
        }

        public void setVp_pic_raw(int vp_pic_raw) {
            this.vp_pic_raw = vp_pic_raw;
        }

        public int getVp_pic() {
            return vp_pic;
        }

        public void setVp_pic(int vp_pic) {
            this.vp_pic = vp_pic;
        }

        public int getVp_points_add() {
            return vp_points_add;
        }

        public void setVp_points_add(int vp_points_add) {
            this.vp_points_add = vp_points_add;
        }

        public int getIs_svip() {
            return is_svip;
        }

        public void setIs_svip(int is_svip) {
            this.is_svip = is_svip;
        }

        /**
         * is_default and is_recommend are ints, and nothing here stops several elements in one
         * list from holding the same value in them.
         */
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
