/*
 * Builds a Context whose resources resolve in the saved Chinese variant.
 */
package hb1311.hxhxh.hbook.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 多语言：把保存的语言（zh-cn 简体 / zh-tw 繁体）套到 Context 的 Configuration 上
 */
public class LanguageUtil {

    public static Context attachBaseContext(Context context, String language) {
        // Only the exact string "zh-cn" selects simplified Chinese; anything else, including null
        // or "zh-tw", falls back to traditional.
        Locale locale = "zh-cn".equals(language) ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
        // Works on a copy of the current configuration, so only the locale changes and the
        // original resources stay untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
