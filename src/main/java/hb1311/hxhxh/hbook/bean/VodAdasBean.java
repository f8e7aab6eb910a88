/*
 * Holds five separate lists of VodAdsData, one for each slot described in the field comments. Each
 * list is null until its setter runs, and nothing ties the lists together.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class VodAdasBean {

    /**
     * All five lists share the VodAdsData element type, so one instance can sit in several lists;
     * nothing here removes duplicates.
     */
    private List<VodAdsData> start_up;    //启动广告弹窗
    private List<VodAdsData> sign_up;     //签到弹窗
    private List<VodAdsData> right_up;    //右下角悬浮窗
    private List<VodAdsData> category_up; //今日更新
    private List<VodAdsData> vod_up;      //内容视频页弹窗

    public List<VodAdsData> getStart_up() {
        return start_up;
    }

    public void setStart_up(List<VodAdsData> start_up) {
        this.start_up = start_up;
    }

    public List<VodAdsData> getSign_up() {
        return sign_up;
    }

    public void setSign_up(List<VodAdsData> sign_up) {
        this.sign_up = sign_up;
    }

    public List<VodAdsData> getRight_up() {
        return right_up;
    }

    public void setRight_up(List<VodAdsData> right_up) {
        this.right_up = right_up;
    }

    public List<VodAdsData> getCategory_up() {
        return category_up;
    }

    public void setCategory_up(List<VodAdsData> category_up) {
        this.category_up = category_up;
    }

    public List<VodAdsData> getVod_up() {
        return vod_up;
    }

    public void setVod_up(List<VodAdsData> vod_up) {
        this.vod_up = vod_up;
    }

}
