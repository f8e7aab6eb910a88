/*
 * Holds one record as flat fields: an int id, a name and an image string, two int counts and an
 * int is_collect flag, each with a plain getter and setter.
 */
package hb1311.hxhxh.hbook.bean;

public class StarDataBean {
    private int star_id;
    private String star_name;
    private String star_img;
    /**
     * vod_count and hot_count are ints, so each tops out at 2147483647 and reads 0 when unset.
     */
    private int vod_count;
    private int hot_count;
    /**
     * Stored as an int, not a boolean; callers test its number.
     */
    private int is_collect;

    public int getStar_id() {
        return star_id;
    }

    public void setStar_id(int star_id) {
        this.star_id = star_id;
    }

    public String getStar_name() {
        return star_name;
    }

    public void setStar_name(String star_name) {
        this.star_name = star_name;
    }

    public String getStar_img() {
        return star_img;
    }

    public void setStar_img(String star_img) {
        this.star_img = star_img;
    }

    public int getVod_count() {
        return vod_count;
    }

    public void setVod_count(int vod_count) {
        this.vod_count = vod_count;
    }

    public int getHot_count() {
        return hot_count;
    }

    public void setHot_count(int hot_count) {
        this.hot_count = hot_count;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
