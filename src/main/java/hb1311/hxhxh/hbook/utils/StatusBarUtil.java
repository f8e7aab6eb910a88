/*
 * Lets an activity draw behind a tinted status bar, and pads a view so its content starts below
 * the bar. immersive sets the window flags and the bar color; setPadding then shifts a top view
 * down by the status bar height. Below API 21, immersive does nothing.
 */
package hb1311.hxhxh.hbook.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * The height comes from AppUtils.getStatusBarHeight, in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }

    /**
     * 内容延伸到状态栏下，状态栏着色 color（alpha 为其不透明度）
     */
    public static void immersive(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status has to be off for setStatusBarColor to take effect, and the
            // system-bar-backgrounds flag lets the window paint the bar itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // alpha is clamped to 0..1 and scales the color's own alpha: an opaque color with
            // alpha 0.5 gives 255 × 0.5 = 127.5, which rounds to 128.
            int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
            window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
            View decor = window.getDecorView();
            int vis = decor.getSystemUiVisibility();
            // The layout flags let content extend under the status bar; the existing visibility
            // bits are kept.
            decor.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 给延伸到状态栏下的布局让出状态栏高度
     */
    public static void setPadding(Context context, View view) {
        int statusBar = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows: a 48 px bar with a 24 px status bar becomes 72 px.
        // match_parent, wrap_content and 0 are left as they are. A second call adds the height
        // again.
        if (lp != null && lp.height > 0) {
            lp.height += statusBar;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
