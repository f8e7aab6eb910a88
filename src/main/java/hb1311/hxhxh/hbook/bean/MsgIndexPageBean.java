/*
 * Holds four message counters (live, follow, comment and pucha), each a separate int with a getter
 * and setter. The counts are independent: none is summed or derived here, and each reads 0 until
 * set, so any total across them has to be computed by the caller.
 */
package hb1311.hxhxh.hbook.bean;

public class MsgIndexPageBean {

    private int live_message_count;
    private int follow_message_count;
    private int comment_message_count;
    private int pucha_message_count;

    public int getLive_message_count() {
        return live_message_count;
    }

    public void setLive_message_count(int live_message_count) {
        this.live_message_count = live_message_count;
    }

    public int getFollow_message_count() {
        return follow_message_count;
    }

    public void setFollow_message_count(int follow_message_count) {
        this.follow_message_count = follow_message_count;
    }

    public int getComment_message_count() {
        return comment_message_count;
    }

    public void setComment_message_count(int comment_message_count) {
        this.comment_message_count = comment_message_count;
    }

    public int getPucha_message_count() {
        return pucha_message_count;
    }

    public void setPucha_message_count(int pucha_message_count) {
        this.pucha_message_count = pucha_message_count;
    }
}
