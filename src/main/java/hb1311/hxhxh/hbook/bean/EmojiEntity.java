/*
 * Holds one emoji as a String in unicode, with a plain getter and setter.
 */
package hb1311.hxhxh.hbook.bean;

public class EmojiEntity {

    private String unicode;

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }
}
