/*
 * Pairs one user id with that user's name and is built with both values at once through the
 * constructor.
 */
package hb1311.hxhxh.hbook.bean;

public class AtBean {

    private int user_id;
    private String user_name;

    public AtBean(int user_id, String user_name) {
        this.user_id = user_id;
        this.user_name = user_name;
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
}
