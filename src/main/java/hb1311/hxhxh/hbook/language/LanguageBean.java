/*
 * Immutable pair of the name shown to the user and the short code that LanguageUtil matches
 * against.
 */
package hb1311.hxhxh.hbook.language;

/**
 * 语言选项：全称（显示用）与简称（zh-cn / zh-tw，存入 SP "language"）
 */
public class LanguageBean {
    private String fullName;
    private String shortName;

    public LanguageBean(int id, String fullName, String shortName) {
        this.fullName = fullName;
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }
}
