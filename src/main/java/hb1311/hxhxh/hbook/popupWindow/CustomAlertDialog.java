/*
 * Wraps an Android Dialog in a chained builder for a confirm prompt with an optional title and up
 * to two buttons. builder() must run first, because it inflates the layout and creates the dialog,
 * and every setter and show() use the fields it fills. Calling them before builder() throws
 * NullPointerException. The title and both buttons start hidden: setTitle shows the title only for
 * non-empty text, and each button appears only once its setter is called.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;

/**
 * 确认对话框：标题（空则隐藏）、内容、确定 / 取消按钮，点按钮后回调并关闭
 */
public class CustomAlertDialog {
    /**
     * Kept so that builder() can inflate the layout and create the Dialog later.
     */
    private Context context;
    private Dialog dialog;
    private TextView alert_title_tv;
    private TextView alert_msg_tv;
    private TextView alert_negative_tv;
    private TextView alert_positive_tv;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public CustomAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alert, null);
        alert_title_tv = view.findViewById(R.id.alert_title_tv);
        alert_msg_tv = view.findViewById(R.id.alert_msg_tv);
        alert_negative_tv = view.findViewById(R.id.alert_negative_tv);
        alert_positive_tv = view.findViewById(R.id.alert_positive_tv);
        alert_title_tv.setVisibility(View.GONE);
        alert_negative_tv.setVisibility(View.GONE);
        alert_positive_tv.setVisibility(View.GONE);
        // Calling builder() again replaces the dialog and all view fields, so earlier setter calls
        // are lost.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        alert_title_tv.setText(title);
        alert_title_tv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomAlertDialog setMsg(String msg) {
        alert_msg_tv.setText(msg);
        return this;
    }

    public CustomAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(alert_positive_tv, text, listener);
        return this;
    }

    public CustomAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(alert_negative_tv, text, listener);
        return this;
    }

    /**
     * The caller's listener runs before dismissal, and the dialog closes even when the listener is
     * null.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
