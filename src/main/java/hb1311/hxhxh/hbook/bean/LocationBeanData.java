/*
 * Pairs a Name string with a Code string; it is Serializable and serves as the name-and-code
 * record at every level of LocationData.
 */
package hb1311.hxhxh.hbook.bean;

import java.io.Serializable;

public class LocationBeanData implements Serializable{

    private String Name;
    private String Code;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
