/*
 * Groups a user's profile, VIP data, wallet data and note publishing settings into one
 * Serializable object. Each part is a separate object and may be null until it is set. The nested
 * UserInfoBean and NoteConfigBean also implement Serializable, and VipInfoData and WalletInfoData
 * must as well, because Java serialization writes every non-transient field that is not null.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class UserInfoData implements Serializable {

    /**
     * Profile fields; callers reach them as getUser_info().getX() and must expect the first step
     * to be null.
     */
    private UserInfoBean user_info;
    /**
     * Typed by classes declared elsewhere in this package; if either type is not Serializable,
     * writing this object throws NotSerializableException whenever that field is non-null.
     */
    private VipInfoData user_vip;
    private WalletInfoData user_wallet;
    /**
     * Publishing settings; see NoteConfigBean.
     */
    private NoteConfigBean note_config;

    /**
     * Returns the stored object itself, not a copy, so changes made through the result show up in
     * this instance.
     */
    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public VipInfoData getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(VipInfoData user_vip) {
        this.user_vip = user_vip;
    }

    public WalletInfoData getUser_wallet() {
        return user_wallet;
    }

    public void setUser_wallet(WalletInfoData user_wallet) {
        this.user_wallet = user_wallet;
    }

    public NoteConfigBean getNote_config() {
        return note_config;
    }

    public void setNote_config(NoteConfigBean note_config) {
        this.note_config = note_config;
    }

    /**
     * Flat profile record with int ids, counters and flags alongside string text fields. No
     * accessor validates or converts, so absent ints read as 0 and absent strings read as null.
     */
    public static class UserInfoBean implements Serializable {

        private int user_id;
        private String user_name;
        private String user_head_img;
        private String user_background_img;
        /**
         * Held as an int; this class does not interpret its codes.
         */
        private int user_sex;
        /**
         * Kept as a string, so no date parsing happens here.
         */
        private String user_birth;
        private String user_city;
        private String user_signature;
        private String user_code;
        /**
         * Kept as a string, so leading zeros and symbols such as a plus sign are kept.
         */
        private String user_phone;
        /**
         * The level is a string, not a number, with a separate display name in user_level_name;
         * comparing levels numerically requires the caller to parse it first.
         */
        private String user_level;
        private String user_level_name;
        private int user_follows;
        /**
         * Spelled user_funs; the getter and setter follow that spelling, so a rename has to change
         * all three together.
         */
        private int user_funs;
        private int user_notes;
        /**
         * is_authed, is_follow and in_blacklist are ints, not booleans, so tests must compare them
         * against a number; each reads 0 when unset.
         */
        private int is_authed;
        private int is_follow;
        private int in_blacklist;
        /**
         * A share link string for this user, held separately from the share_url in ShareInfoBean.
         */
        private String share_url;
        /**
         * An int carries no unit or time zone, so the caller decides how to turn it into a date;
         * it also cannot hold values above 2147483647.
         */
        private int created_at;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getUser_background_img() {
            return user_background_img;
        }

        public void setUser_background_img(String user_background_img) {
            this.user_background_img = user_background_img;
        }

        public int getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(int user_sex) {
            this.user_sex = user_sex;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
        }

        public String getUser_city() {
            return user_city;
        }

        public void setUser_city(String user_city) {
            this.user_city = user_city;
        }

        public String getUser_signature() {
            return user_signature;
        }

        public void setUser_signature(String user_signature) {
            this.user_signature = user_signature;
        }

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getUser_level_name() {
            return user_level_name;
        }

        public void setUser_level_name(String user_level_name) {
            this.user_level_name = user_level_name;
        }

        public int getUser_follows() {
            return user_follows;
        }

        public void setUser_follows(int user_follows) {
            this.user_follows = user_follows;
        }

        public int getUser_funs() {
            return user_funs;
        }

        public void setUser_funs(int user_funs) {
            this.user_funs = user_funs;
        }

        public int getUser_notes() {
            return user_notes;
        }

        public void setUser_notes(int user_notes) {
            this.user_notes = user_notes;
        }

        public int getIs_authed() {
            return is_authed;
        }

        public void setIs_authed(int is_authed) {
            this.is_authed = is_authed;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getIn_blacklist() {
            return in_blacklist;
        }

        public void setIn_blacklist(int in_blacklist) {
            this.in_blacklist = in_blacklist;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }
    }

    /**
     * Publishing settings: an int allow_publish with a message string beside it. Nothing here ties
     * the two together, so the caller decides when to show the message.
     */
    public static class NoteConfigBean implements Serializable {

        private int allow_publish;
        private String allow_publish_message;

        public int getAllow_publish() {
            return allow_publish;
        }

        public void setAllow_publish(int allow_publish) {
            this.allow_publish = allow_publish;
        }

        public String getAllow_publish_message() {
            return allow_publish_message;
        }

        public void setAllow_publish_message(String allow_publish_message) {
            this.allow_publish_message = allow_publish_message;
        }
    }
}
