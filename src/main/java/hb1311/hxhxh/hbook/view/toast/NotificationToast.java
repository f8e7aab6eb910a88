/*
 * Builds a Toast from a custom layout rather than the stock text toast, puts the given text in its
 * content view, and pins it to the top edge at full screen width.
 */
package hb1311.hxhxh.hbook.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hb1311.hxhxh.hbook.R;

/**
 * 顶部通知栏样式的 Toast（标题"系統消息" + 内容）
 */
public class NotificationToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_notification_views, null);
        TextView content = view.findViewById(R.id.toast_content);
        content.setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        // FILL_HORIZONTAL stretches the view across the screen, and zero offsets keep it flush
        // with the top edge.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        return toast;
    }
}
