/*
 * Formats and compares times for display. Server seconds become milliseconds, and day comparisons
 * go through Calendar in the device's default time zone. Relative labels are picked by comparing a
 * time with the current clock and with each day's midnight. The size and duration helpers are
 * plain arithmetic.
 */
package hb1311.hxhxh.hbook.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具（服务端时间戳为秒）
 */
public class TimeUtils {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Built on each call because SimpleDateFormat is not thread-safe.
     */
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 秒级时间戳 -> yyyy-MM-dd HH:mm
     */
    public static String getCurrentTime(long seconds) {
        // Callers pass seconds; multiplying by 1000L keeps the product in long.
        return format("yyyy-MM-dd HH:mm", seconds * 1000L);
    }

    public static String getCurrentTimeString() {
        return format(FULL_PATTERN, System.currentTimeMillis());
    }

    public static String getCurrentTimeYMD() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * 用作文件夹名的日期
     */
    public static String getCurrentTimeYMD2() {
        return format("yyyyMMdd", System.currentTimeMillis());
    }

    /**
     * getCurrentTimeString() 保存的时间是否是今天
     */
    public static boolean IsToday(String day) throws ParseException {
        Date date = new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).parse(day);
        return isSameDay(date.getTime(), System.currentTimeMillis());
    }

    /**
     * Same day means equal year and day-of-year in the default time zone, so 23:59 and the next
     * day's 00:01 differ.
     */
    private static boolean isSameDay(long m1, long m2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(m1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(m2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 从 start（秒）到 now（毫秒）经过的天数，当天算第 1 天
     */
    public static int getDayLast(long startSeconds, long nowMillis) {
        // Both ends are cut to midnight, so a start at 23:00 and now at 01:00 the next day are 1
        // day apart, returned as 2.
        long days = (startOfDay(nowMillis) - startOfDay(startSeconds * 1000L)) / (24L * 3600 * 1000);
        return (int) days + 1;
    }

    /**
     * 秒级时间戳 -> 刚剛 / x分鐘前 / x小時前 / 昨天 HH:mm / MM-dd / yyyy-MM-dd
     */
    public static String getShortTime(long seconds) {
        long millis = seconds * 1000L;
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff < 60 * 1000L) {
            return "剛剛";
        }
        if (diff < 3600 * 1000L) {
            return diff / (60 * 1000L) + "分鐘前";
        }
        // Reached only when at least an hour has passed; same-day times show whole hours, e.g. 150
        // minutes gives 2.
        if (isSameDay(millis, now)) {
            return diff / (3600 * 1000L) + "小時前";
        }
        // Exactly one midnight-to-midnight day apart means yesterday; older times fall through to
        // a date.
        if (startOfDay(now) - startOfDay(millis) == 24L * 3600 * 1000) {
            return "昨天 " + format("HH:mm", millis);
        }
        // c2 is now, so only the year is compared.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis);
        Calendar c2 = Calendar.getInstance();
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 毫秒 -> mm:ss，超过一小时 HH:mm:ss
     */
    public static String ms2HMS(long millis) {
        // Sub-second remainders are dropped: 3 725 400 ms is 3725 s, giving 01:02:05, while 65 000
        // ms gives 01:05.
        long total = millis / 1000;
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 字节数 -> B / KB / MB / GB
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        double value = size;
        // Divides by 1024 until the value is below 1024 or the last unit is reached, so TB values
        // are never divided further.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Rounded to two places, then trailing zeros are stripped: 1536 becomes 1.50 and then
        // 1.5KB, and 1024 becomes 1KB.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }

    /**
     * 聊天时间显示（毫秒）：今天 HH:mm，昨天，本周星期x，今年 MM-dd，更早 yyyy-MM-dd；
     * abbreviate 为 false 时非今天的也带上 HH:mm
     */
    public static String getTimeShowString(long millis, boolean abbreviate) {
        long now = System.currentTimeMillis();
        String time = format("HH:mm", millis);
        if (isSameDay(millis, now)) {
            return time;
        }
        // The times are not on the same day here, so dayDiff is at least 1 for past times: 1 is
        // yesterday, 2 to 6 give a weekday name, and larger or negative values give a date.
        long dayDiff = (startOfDay(now) - startOfDay(millis)) / (24L * 3600 * 1000);
        String day;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        if (dayDiff == 1) {
            day = "昨天";
        } else if (dayDiff > 1 && dayDiff < 7) {
            day = WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            day = format("MM-dd", millis);
        } else {
            day = format("yyyy-MM-dd", millis);
        }
        return abbreviate ? day : day + " " + time;
    }

    /**
     * 两个毫秒时间相差的分钟数
     */
    public static long compareTime(long millis1, long millis2) {
        // Argument order does not matter and partial minutes are truncated, so times 119 seconds
        // apart give 1.
        return Math.abs(millis2 - millis1) / (60 * 1000L);
    }
}
