/*
 * Carries a set of per-user setting switches, each kept as an int with a plain getter and setter.
 * It implements Serializable so an instance can be written and read back with Java object
 * serialization, and because every field is a primitive, nothing else is needed for that to work.
 * No value is range-checked, so each setter accepts any int.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class GetSettingBean implements Serializable {

    /**
     * Declared apart from the other fields, but it behaves the same way: it is serialized with
     * them and reads 0 until set.
     */
    private int remember_me;

    public int getRemember_me() {
        return remember_me;
    }

    public void setRemember_me(int remember_me) {
        this.remember_me = remember_me;
    }

    /**
     * Every field here starts at 0 in a new instance, and each accessor pair only copies the int
     * in or out, so 0 is what a reader sees for any setting that was never filled.
     */
    private int notice_commented;
    private int notice_followed;
    private int notice_be_at;
    private int notice_chat_message;
    private int notice_release_note;
    private int notice_recommend_note;
    private int only_followed_comment;
    private int only_followed_at;
    private int nearby_hide_my_note;

    public int getNotice_followed() {
        return notice_followed;
    }

    public void setNotice_followed(int notice_followed) {
        this.notice_followed = notice_followed;
    }

    public int getNotice_commented() {
        return notice_commented;
    }

    public void setNotice_commented(int notice_commented) {
        this.notice_commented = notice_commented;
    }

    public int getNotice_be_at() {
        return notice_be_at;
    }

    public void setNotice_be_at(int notice_be_at) {
        this.notice_be_at = notice_be_at;
    }

    public int getNotice_chat_message() {
        return notice_chat_message;
    }

    public void setNotice_chat_message(int notice_chat_message) {
        this.notice_chat_message = notice_chat_message;
    }

    public int getNotice_release_note() {
        return notice_release_note;
    }

    public void setNotice_release_note(int notice_release_note) {
        this.notice_release_note = notice_release_note;
    }

    public int getNotice_recommend_note() {
        return notice_recommend_note;
    }

    public void setNotice_recommend_note(int notice_recommend_note) {
        this.notice_recommend_note = notice_recommend_note;
    }

    public int getOnly_followed_comment() {
        return only_followed_comment;
    }

    public void setOnly_followed_comment(int only_followed_comment) {
        this.only_followed_comment = only_followed_comment;
    }

    public int getOnly_followed_at() {
        return only_followed_at;
    }

    public void setOnly_followed_at(int only_followed_at) {
        this.only_followed_at = only_followed_at;
    }

    public int getNearby_hide_my_note() {
        return nearby_hide_my_note;
    }

    public void setNearby_hide_my_note(int nearby_hide_my_note) {
        this.nearby_hide_my_note = nearby_hide_my_note;
    }
}
