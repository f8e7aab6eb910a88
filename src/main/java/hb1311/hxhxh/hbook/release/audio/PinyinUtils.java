/*
 * Passes a string to the utils package's pinyin converter and returns its result unchanged.
 */
package hb1311.hxhxh.hbook.release.audio;

/**
 * 拼音：与 utils.PinyinUtils 同一件事，交给它做
 */
public class PinyinUtils {

    public static String getPinyin(String str) {
        return hb1311.hxhxh.hbook.utils.PinyinUtils.getPinYin(str);
    }
}
