/*
 * Builds a full-width bottom menu for a chat page with home, block or unblock, report and cancel
 * entries. The three action rows all report to the one caller-supplied listener, which tells them
 * apart by view id; only cancel is handled here. Construction dims the host window to half
 * opacity, and the dismiss listener restores it, so the context passed in must be an Activity.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;

/**
 * 聊天页“更多”：查看主页、拉黑 / 取消拉黑、举报
 */
public class ChatMorePouWin extends PopupWindow {

    public ChatMorePouWin(Context context, int blockType, View.OnClickListener listener) {
        super(context);
        initView(context, blockType, listener);
    }

    private void initView(Context context, int blockType, View.OnClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_chat_more, null);
        //绑定控件
        TextView chat_more_home_tv = view.findViewById(R.id.chat_more_home_tv);
        // Taps on these three rows go only to the shared listener; nothing here dismisses the
        // popup for them.
        chat_more_home_tv.setOnClickListener(listener);
        TextView chat_more_block_tv = view.findViewById(R.id.chat_more_block_tv);
        chat_more_block_tv.setOnClickListener(listener);
        //2：已拉黑
        chat_more_block_tv.setText(blockType == 2 ? "取消拉黑" : "拉黑");
        TextView chat_more_report_tv = view.findViewById(R.id.chat_more_report_tv);
        chat_more_report_tv.setOnClickListener(listener);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Returning true consumes touches that land on the content's own background, so
                // they stop there; child rows with click listeners still receive their touches
                // first.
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
                // Brings the window back to full opacity, undoing the 0.5 dim applied at
                // construction rather than at show time.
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
        // The cast is unchecked, so a non-Activity context throws ClassCastException. Alpha is
        // written into the window's existing attributes so its other layout settings are kept.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
