/*
 * Collects guide input: an int sex, a name, a birth string and a list of class id strings. It
 * implements Serializable, so any list and strings stored in it must also be serializable for an
 * instance to be written out.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;
import java.util.List;

public class UserGuideBean implements Serializable {

    private int user_sex;
    private String user_name;
    private String user_birth;
    /**
     * These ids are strings, not ints; the list is null until it is set.
     */
    private List<String> class_ids;

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_birth() {
        return user_birth;
    }

    public void setUser_birth(String user_birth) {
        this.user_birth = user_birth;
    }

    public List<String> getClass_ids() {
        return class_ids;
    }

    public void setClass_ids(List<String> class_ids) {
        this.class_ids = class_ids;
    }
}
