/*
 * Sets a view's size in pixels or layout constants, keeping its existing layout params object so
 * parent-specific fields survive.
 */
package hb1311.hxhxh.hbook.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 动态修改控件尺寸
 */
public class ChangeViewUtils {

    public static void setViewLayoutParam(View view, int height, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view without params gets a plain instance, so any parent-specific fields start
            // empty.
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.height = height;
            lp.width = width;
        }
        view.setLayoutParams(lp);
    }
}
