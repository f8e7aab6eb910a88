/*
 * Static helpers used across the app. They cover pixel conversion and screen size from display
 * metrics, keyboard and clipboard access through system services, number and time formatting for
 * display, image and video probes, and a guest check. Methods without a Context argument reach
 * resources through BookApplication.getInstance(), so they need the application object to exist.
 * No method keeps state between calls.
 */
package hb1311.hxhxh.hbook.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.EmojiEntity;
import hb1311.hxhxh.hbook.bean.UserInfoData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用通用工具：尺寸换算、屏幕信息、键盘、剪贴板、数字格式化等
 */
public class AppUtils {

    private static DisplayMetrics metrics() {
        // Metrics are fetched on every call, so a configuration change is picked up.
        return BookApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28. Negative inputs round toward zero instead.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so sp sizes grow with it.
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static int getDisplayWidth() {
        // Unlike getRealHeight, the width and height here come from the resources' metrics, not
        // the display's real metrics.
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    /**
     * 屏幕真实高度（含导航栏）
     */
    public static int getRealHeight() {
        WindowManager wm = (WindowManager) BookApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full physical display, including space used by system
        // decoration.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 是否全面屏：长宽比不小于 1.97
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        // Taking the min and max makes the result independent of orientation. For example,
        // 1080×2340 gives 2.17 and returns true, while 1080×1920 gives 1.78 and returns false. The
        // w > 0 check avoids dividing by zero on empty metrics.
        float w = Math.min(dm.widthPixels, dm.heightPixels);
        float h = Math.max(dm.widthPixels, dm.heightPixels);
        return w > 0 && h / w >= 1.97f;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name, and returns 0 if the
        // platform lacks it.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An unset versionName and a failed package lookup both give an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 读取 assets 下的文件内容
     */
    public static String getJson(String fileName, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // On a read error, whatever was read so far is returned, possibly an empty string, so
            // a missing asset looks like an empty one.
            e.printStackTrace();
        }
        try {
            return out.toString("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return out.toString();
        }
    }

    /**
     * 是否游客：游客登录没有绑定手机号
     */
    public static boolean isTourist() {
        // A user counts as a guest when neither the in-memory number nor the cached user info
        // holds a phone number.
        String phone = BookApplication.user_phone;
        if (TextUtils.isEmpty(phone)) {
            UserInfoData userInfoData = (UserInfoData) ACache.get(BookApplication.getInstance()).getAsObject("userInfoData");
            if (userInfoData != null && userInfoData.getUser_info() != null) {
                phone = userInfoData.getUser_info().getUser_phone();
            }
        }
        return TextUtils.isEmpty(phone);
    }

    public static RequestOptions loadingRequestOptions() {
        // The same grey drawable serves as both placeholder and error image.
        return new RequestOptions()
                .placeholder(R.drawable.comm_load_f5f5f5_bg)
                .error(R.drawable.comm_load_f5f5f5_bg);
    }

    /**
     * 表情面板数据：Unicode 表情区 U+1F600 ~ U+1F64F
     */
    public static List<EmojiEntity> parseEmojiList(Context context) {
        List<EmojiEntity> list = new ArrayList<>();
        // The inclusive range gives 80 entries. Character.toChars turns each code point into a
        // surrogate pair, so each unicode string has length 2.
        for (int code = 0x1F600; code <= 0x1F64F; code++) {
            EmojiEntity entity = new EmojiEntity();
            entity.setUnicode(new String(Character.toChars(code)));
            list.add(entity);
        }
        return list;
    }

    public static void closeKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token tells the input method which window's keyboard to hide.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(EditText editText) {
        // Focusability is set first because requestFocus has no effect on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 切换软键盘显示/隐藏
     */
    public static void showOrHide(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard if it is showing and shows it otherwise. HIDE_NOT_ALWAYS keeps a
        // keyboard that was opened with SHOW_FORCED from being hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label, and the call replaces the current primary clip.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getClipboardContent(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            // coerceToText turns non-text items, such as URIs, into text. An empty or absent
            // clipboard gives "".
            CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    /**
     * a >= b
     */
    public static boolean compare(double a, double b) {
        // BigDecimal.valueOf goes through Double.toString, so the decimal forms are compared, and
        // equal values return true.
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b)) >= 0;
    }

    public static double div(double v1, double v2, int scale) {
        // The quotient is rounded half up to scale places: div(10, 3, 2) gives 3.33 and div(2, 3,
        // 2) gives 0.67. A zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 保留两位小数
     */
    public static float getFloat2(float value) {
        // Float.toString yields the shortest decimal form, so 1.005f rounds from "1.005" to 1.01
        // instead of from its binary value just below 1.005.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 金额/数量显示：万以上显示 x.xw，其余最多两位小数
     */
    public static String totalCoin(double num) {
        if (num >= 10000) {
            // The value in ten-thousands is truncated to one decimal place. For example, 12345
            // gives 1.2345 and then "1.2w", 99999 gives "9.9w", and 20000 gives 2.0, whose
            // trailing zero is stripped, so "2w".
            return BigDecimal.valueOf(num / 10000).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
        }
        // Smaller values are truncated, not rounded: 3.456 gives "3.45" and 2.50 gives "2.5".
        // Anything below 0.01 truncates to zero, which the signum check prints as plain "0".
        // Negative numbers always take this branch.
        BigDecimal b = BigDecimal.valueOf(num).setScale(2, RoundingMode.DOWN).stripTrailingZeros();
        return b.signum() == 0 ? "0" : b.toPlainString();
    }

    /**
     * 点赞、收藏、评论数：万以上显示 x.xw
     */
    public static String totalNum(int num) {
        if (num >= 10000) {
            // Dividing by 10000.0 keeps the fraction: 15500 gives 1.55, then "1.5w", and 10000
            // gives "1w".
            return BigDecimal.valueOf(num / 10000.0).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
        }
        return String.valueOf(num);
    }

    /**
     * 时长（秒）转 mm:ss 或 HH:mm:ss
     */
    public static String stringForTime(int seconds) {
        // For example, 3725 splits into h=1, m=2, s=5 and gives "1:02:05", while 125 gives
        // "02:05". Hours are not padded. Locale.US keeps ASCII digits whatever the device locale.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 是否全是英文字母
     */
    public static boolean is_alpha(String str) {
        // Null and empty strings return false, and only ASCII letters match, so accented letters
        // fail.
        return str != null && str.matches("[a-zA-Z]+");
    }

    /**
     * 银行卡号脱敏：只显示后四位，每四位一组
     */
    public static String BankCard(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // Spaces are removed first, so input with or without spaces gives the same output. Every
        // character but the last four becomes '*', and a space goes before every fourth position:
        // a 16-digit number prints as three groups of asterisks followed by the last four digits.
        // Four or fewer characters are shown unmasked.
        String no = cardNo.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < no.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(i < no.length() - 4 ? '*' : no.charAt(i));
        }
        return sb.toString();
    }

    /**
     * 本地图片尺寸，格式 "宽*高"
     */
    public static String getPictureSize(String path) {
        int[] wh = getPictureWidth(path);
        // A null from getPictureWidth turns into an empty string here.
        return wh == null ? "" : wh[0] + "*" + wh[1];
    }

    /**
     * 本地图片宽高，读取失败返回 null
     */
    public static int[] getPictureWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels. outWidth and outHeight
        // stay non-positive when the file cannot be decoded, which gives null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 视频第一帧
     */
    public static Bitmap getVideoThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("content://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            // The no-argument form lets the retriever choose which frame to return. A file it
            // cannot read gives null.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Release runs on both paths to free native resources, and its own exceptions are
                // ignored so they cannot replace the result.
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }
}
