/*
 * Holds a first_login flag and two strings, user_hash and user_token, each with a plain getter and
 * setter.
 */
package hb1311.hxhxh.hbook.bean;

public class LoginBean {

    private boolean first_login;
    private String user_hash;
    private String user_token;

    /**
     * Uses the is prefix that JavaBean naming gives boolean getters; the flag is false until it is
     * set.
     */
    public boolean isFirst_login() {
        return first_login;
    }

    public void setFirst_login(boolean first_login) {
        this.first_login = first_login;
    }

    public String getUser_hash() {
        return user_hash;
    }

    public void setUser_hash(String user_hash) {
        this.user_hash = user_hash;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
