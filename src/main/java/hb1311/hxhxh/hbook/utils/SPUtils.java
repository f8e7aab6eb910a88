/*
 * Stores and reads values in one private preferences file, choosing the typed accessor from the
 * runtime type of the value or the default. put and get use the application instance, while remove
 * and clear use the context passed in. A type not listed here is stored as its toString text.
 */
package hb1311.hxhxh.hbook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import hb1311.hxhxh.hbook.BookApplication;

/**
 * SharedPreferences 工具，按默认值的类型存取
 */
public class SPUtils {

    private static final String FILE_NAME = "hbook_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp(BookApplication.getInstance()).edit();
        // A Double, for example, falls through to the last branch and is stored as a string.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but get sees the new value at once.
        editor.apply();
    }

    /**
     * The default's type picks the accessor, so get("k", 0) reads an int, and the caller casts the
     * result. A default outside the four listed types must be a String or null.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp(BookApplication.getInstance());
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
