/*
 * Describes one list item as a flat set of fields: item data (note_*), its author (user_*),
 * counters, timing values and an optional advert block (advert_*), each behind a plain getter and
 * setter. It is the element type of the vod_list and r_list collections in the other beans here.
 * It holds no logic, so callers must interpret every flag and code themselves.
 */
package hb1311.hxhxh.hbook.bean;

public class VodListData {
    /**
     * Every int field below defaults to 0 and every String to null when never set, so a consumer
     * cannot tell an absent value from a real 0 without extra information.
     */
    private int note_id;
    private int user_id;
    private String user_name;
    private String user_head_img;
    private int note_type;
    private String note_title;
    private String note_cover;
    /**
     * Kept as a String; nothing in this class parses it or checks its format.
     */
    private String note_cover_size;
    private int read_count;
    private int note_cin;
    private int like_count;
    /**
     * is_like, user_vp_status, hd_status and advert_has are ints rather than booleans, so any
     * value, not only 0 or 1, is stored as given.
     */
    private int is_like;
    private int user_vp_status;
    private int group_id;
    /**
     * hd_duration holds whatever int it is given; no range check is applied, so negative values
     * are kept too.
     */
    private int hd_duration;
    private int hd_status;
    /**
     * position_at is text, not a number or date type, so ordering or comparing by it is
     * string-based unless a caller converts it.
     */
    private String position_at;
    /**
     * The advert_* fields mirror the same names and types in appInitBean.StartupAdBean, so code
     * that reads one can be written the same way for the other; nothing here links advert_has to
     * whether the other advert fields are filled.
     */
    private int advert_has;
    private String advert_image;
    private String advert_partner;
    private String advert_title;
    private String advert_url;
    private int advert_url_type;

    public int getNote_id() {
        return note_id;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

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

    public int getNote_type() {
        return note_type;
    }

    public void setNote_type(int note_type) {
        this.note_type = note_type;
    }

    public String getNote_title() {
        return note_title;
    }

    public void setNote_title(String note_title) {
        this.note_title = note_title;
    }

    public String getNote_cover() {
        return note_cover;
    }

    public void setNote_cover(String note_cover) {
        this.note_cover = note_cover;
    }

    public String getNote_cover_size() {
        return note_cover_size;
    }

    public void setNote_cover_size(String note_cover_size) {
        this.note_cover_size = note_cover_size;
    }

    public int getNote_cin() {
        return note_cin;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public void setNote_cin(int note_cin) {
        this.note_cin = note_cin;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getUser_vp_status() {
        return user_vp_status;
    }

    public void setUser_vp_status(int user_vp_status) {
        this.user_vp_status = user_vp_status;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getHd_duration() {
        return hd_duration;
    }

    public void setHd_duration(int hd_duration) {
        this.hd_duration = hd_duration;
    }

    public int getHd_status() {
        return hd_status;
    }

    public void setHd_status(int hd_status) {
        this.hd_status = hd_status;
    }

    public String getPosition_at() {
        return position_at;
    }

    public void setPosition_at(String position_at) {
        this.position_at = position_at;
    }

    public int getAdvert_has() {
        return advert_has;
    }

    public void setAdvert_has(int advert_has) {
        this.advert_has = advert_has;
    }

    public String getAdvert_image() {
        return advert_image;
    }

    public void setAdvert_image(String advert_image) {
        this.advert_image = advert_image;
    }

    public String getAdvert_partner() {
        return advert_partner;
    }

    public void setAdvert_partner(String advert_partner) {
        this.advert_partner = advert_partner;
    }

    public String getAdvert_title() {
        return advert_title;
    }

    public void setAdvert_title(String advert_title) {
        this.advert_title = advert_title;
    }

    public String getAdvert_url() {
        return advert_url;
    }

    public void setAdvert_url(String advert_url) {
        this.advert_url = advert_url;
    }

    public int getAdvert_url_type() {
        return advert_url_type;
    }

    public void setAdvert_url_type(int advert_url_type) {
        this.advert_url_type = advert_url_type;
    }
}
