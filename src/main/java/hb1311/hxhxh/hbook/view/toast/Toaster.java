/*
 * Keeps one static Toast, so a new message cancels the one still showing instead of waiting behind
 * it.
 */
package hb1311.hxhxh.hbook.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示：复用同一个 Toast，连续提示时只显示最新一条
 */
public class Toaster {

    private static Toast sToast;

    public static void showShort(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context is used so that the static field never holds an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
