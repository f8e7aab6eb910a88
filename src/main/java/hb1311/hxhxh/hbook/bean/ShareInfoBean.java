/*
 * Holds share text and link strings, two int counters, a list of rule strings and a list of invite
 * records; every accessor only stores and returns its own field.
 */
package hb1311.hxhxh.hbook.bean;

import java.util.List;

public class ShareInfoBean {

    private String share_title;
    private String share_desc;
    private String share_icon;
    private String share_url;
    private String app_url;
    private int share_count;
    private int share_reward;
    /**
     * Rule lines are kept as separate strings in list order and are left for the caller to lay
     * out; the field is null until it is set.
     */
    private List<String> rules;
    /**
     * Invite records, each with a user name, a reward text and an int created_at.
     */
    private List<InviteListBean> list;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public void setShare_icon(String share_icon) {
        this.share_icon = share_icon;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getShare_reward() {
        return share_reward;
    }

    public void setShare_reward(int share_reward) {
        this.share_reward = share_reward;
    }

    public List<String> getRules() {
        return rules;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public List<InviteListBean> getList() {
        return list;
    }

    public void setList(List<InviteListBean> list) {
        this.list = list;
    }

    /**
     * One invite record; no field is checked, so any string may be null and any int may be 0.
     */
    public static class InviteListBean {

        private String user_name;
        private String reward_content;
        /**
         * Stored as an int, not as a date type; a caller that shows it must convert it itself, and
         * an unset value reads as 0.
         */
        private int created_at;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getReward_content() {
            return reward_content;
        }

        public void setReward_content(String reward_content) {
            this.reward_content = reward_content;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }
    }
}
