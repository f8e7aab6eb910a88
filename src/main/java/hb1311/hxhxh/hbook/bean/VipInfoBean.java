/*
 * Serializable wrapper around a single VipInfoData, kept in field user_vp and exposed as property
 * user_vip.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class VipInfoBean implements Serializable{

    private VipInfoData user_vp;

    public VipInfoData getUser_vip() {
        return user_vp;
    }

    public void setUser_vip(VipInfoData user_vp) {
        this.user_vp = user_vp;
    }
}
