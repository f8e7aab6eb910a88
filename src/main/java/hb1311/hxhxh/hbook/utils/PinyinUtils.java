/*
 * Converts Han characters in a string to pinyin and leaves all other characters unchanged.
 * Initials come from comparing each character against a sorted list of boundaries with a Chinese
 * collator: ICU's on API 24 and up, java.text's below that. Full spelling uses ICU
 * transliteration, which exists only from API 24, and older systems fall back to initials. The
 * collator and the transliterator are each created once, lazily, and kept in static fields.
 */
package hb1311.hxhxh.hbook.utils;

import android.os.Build;

import java.util.Comparator;
import java.util.Locale;

/**
 * 汉字转拼音：
 * 首字母按中文拼音排序规则（Collator，Locale.CHINA）与各字母的第一个字比较得出；
 * 全拼用系统 ICU 的 Han-Latin 转写（API 24 起），更早的系统退回到首字母。
 */
public class PinyinUtils {

    /** ICU 中文拼音排序里各字母的第一个字（没有 I、U、V 开头的拼音） */
    private static final String BOUNDARY = "阿丷嚓咑妸发旮哈丌咔垃呣嗯喔妑七呥仨他屲夕丫帀";
    /**
     * LETTERS lines up one to one with BOUNDARY (the boundary at index i starts letter i), so both
     * must keep the same length and order.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static Comparator<Object> collator;
    /**
     * Created on the first getPinYin call on API 24 and up; it stays null on older systems.
     */
    private static Object transliterator;

    private static synchronized Comparator<Object> collator() {
        if (collator == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                collator = android.icu.text.Collator.getInstance(Locale.CHINA);
            } else {
                collator = java.text.Collator.getInstance(Locale.CHINA);
            }
        }
        return collator;
    }

    private static boolean isHan(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Covers the basic CJK block, Extension A and compatibility ideographs. Characters outside
        // the basic plane arrive as surrogate chars and pass through unchanged.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * 单个汉字的拼音首字母（小写）
     */
    private static char initialOf(char c) {
        Comparator<Object> cmp = collator();
        String s = String.valueOf(c);
        // Scans from the last boundary downward and takes the first one the character sorts at or
        // after, which gives the letter of the range it falls in. A character that sorts before
        // the first boundary matches none and is returned as-is.
        for (int i = BOUNDARY.length() - 1; i >= 0; i--) {
            if (cmp.compare(s, String.valueOf(BOUNDARY.charAt(i))) >= 0) {
                return Character.toLowerCase(LETTERS.charAt(i));
            }
        }
        return c;
    }

    /**
     * 每个汉字取拼音首字母，其它字符原样保留
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            // Works one char at a time, so the output has the same length as the input.
            sb.append(isHan(c) ? initialOf(c) : c);
        }
        return sb.toString();
    }

    /**
     * 全拼（小写、无空格），其它字符原样保留
     */
    public static String getPinYin(String chinese) {
        if (chinese == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            synchronized (PinyinUtils.class) {
                if (transliterator == null) {
                    // The compound ID first converts Han to Latin pinyin, then strips tone marks
                    // down to plain ASCII.
                    transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
            }
            StringBuilder sb = new StringBuilder();
            for (char c : chinese.toCharArray()) {
                if (isHan(c)) {
                    // Each character is converted on its own and its spaces are removed, so the
                    // output has no syllable separators.
                    sb.append(((android.icu.text.Transliterator) transliterator).transliterate(String.valueOf(c)).replace(" ", ""));
                } else {
                    sb.append(c);
                }
            }
            // Locale.US keeps the lowercasing independent of the device locale.
            return sb.toString().toLowerCase(Locale.US);
        }
        return getFirstSpell(chinese);
    }
}
