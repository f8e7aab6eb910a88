/*
 * Serializable holder of a user's name and head image string, an int status and two long end
 * values; the accessors for the vp_ fields are spelled Vip_.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class VipInfoData implements Serializable {
    private String user_head_img;
    private String user_name;
    private int vp_status;
    private long vp_end;
    private long svp_end;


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

    public int getVip_status() {
        return vp_status;
    }

    public void setVip_status(int vp_status) {
        this.vp_status = vp_status;
    }

    public long getVip_end() {
        return vp_end;
    }

    /**
     * The parameter is an int widened into the long field, so values set here stay within int
     * range (up to 2147483647), while setSvp_end accepts the full long range.
     */
    public void setVip_end(int vp_end) {
        this.vp_end = vp_end;
    }

    public long getSvp_end() {
        return svp_end;
    }

    public void setSvp_end(long svp_end) {
        this.svp_end = svp_end;
    }
}
