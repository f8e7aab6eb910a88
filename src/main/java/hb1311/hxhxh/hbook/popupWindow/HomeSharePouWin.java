/*
 * Shows a bottom share-action sheet in which every action row reports to a single caller listener,
 * which must tell the rows apart by view id. Only the cancel button is handled here, and it just
 * dismisses. When my is true the report and block rows are shown and settings is hidden; when
 * false it is the reverse. black only sets the block row's label: 取消拉黑 when true, 拉黑 when false.
 * The window is dimmed to 0.5 while the sheet is showing.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;

public class HomeSharePouWin extends PopupWindow {
    public HomeSharePouWin(Context context, boolean my, boolean black, View.OnClickListener listener) {
        super(context);
        initView(context, my, black, listener);
    }

    private void initView(Context context, boolean my, boolean black, View.OnClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share_home_layout, null);
        //绑定控件
        LinearLayout share_friend_ll = view.findViewById(R.id.share_friend_ll);
        // Action rows do not dismiss the sheet themselves, so the caller's listener must do it if
        // needed.
        share_friend_ll.setOnClickListener(listener);
        LinearLayout ic_content_share_link = view.findViewById(R.id.ic_content_share_link);
        ic_content_share_link.setOnClickListener(listener);
        LinearLayout ic_content_share_report = view.findViewById(R.id.ic_content_share_report);
        ic_content_share_report.setOnClickListener(listener);
        LinearLayout ic_content_share_black = view.findViewById(R.id.ic_content_share_black);
        ic_content_share_black.setOnClickListener(listener);
        // The label text view is separate from the block row, so only its text changes while the
        // row keeps the shared listener.
        TextView content_share_black_tv = view.findViewById(R.id.content_share_black_tv);
        LinearLayout ic_content_share_set = view.findViewById(R.id.ic_content_share_set);
        ic_content_share_set.setOnClickListener(listener);

        // With my true, report and block are offered and settings is hidden; with false, only
        // settings remains among these three rows.
        if (my) {
            ic_content_share_report.setVisibility(View.VISIBLE);
            ic_content_share_black.setVisibility(View.VISIBLE);
            ic_content_share_set.setVisibility(View.GONE);
            // black is read only inside this branch; when my is false it has no effect.
            if (black) {
                content_share_black_tv.setText("取消拉黑");
            } else {
                content_share_black_tv.setText("拉黑");
            }
        } else {
            ic_content_share_report.setVisibility(View.GONE);
            ic_content_share_black.setVisibility(View.GONE);
            ic_content_share_set.setVisibility(View.VISIBLE);
        }

        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        // Cancel is the only control this sheet handles itself, and it closes the sheet without
        // telling the caller.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //设置弹窗的View
        setContentView(view);
        //设置弹窗外部可触摸
        setOutsideTouchable(true);
        //内容区域消费触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //设置弹窗的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点
        setFocusable(true);
        //设置弹窗动画
        setAnimationStyle(R.style.pop_anim);
        //设置窗口监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Returns the window to full opacity, undoing the 0.5 dim applied at construction.
                backgroundAlpha(context, 1f);
            }
        });
        //设置窗口透明度
        backgroundAlpha(context, 0.5f);
    }

    /**
     * 设置背景亮度
     */
    public void backgroundAlpha(Context context, float alpha) {
        // The cast requires context to be an Activity, or it throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
