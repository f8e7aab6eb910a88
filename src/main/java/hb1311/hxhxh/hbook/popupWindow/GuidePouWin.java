/*
 * Shows a full-screen guide overlay for image notes or video notes, chosen by note_type. A value
 * of 1 shows the image section with the tip22 text, and 2 shows the video section with tip23.
 * Pressing confirm stores "image_guide" or "video_guide" as true through SPUtils and then
 * dismisses. Any other note_type leaves both sections and the text as the layout defines them and
 * saves nothing. Unlike the other popups, this one is not focusable, does not close on outside
 * touches, and dims the window to 0.3.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.SPUtils;

public class GuidePouWin extends PopupWindow {

    public GuidePouWin(Context context, int note_type) {
        super(context);
        initView(context, note_type);
    }

    private void initView(Context context, int note_type) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_guide_layout, null);
        //绑定控件
        RelativeLayout img_note_ll = view.findViewById(R.id.img_note_ll);
        RelativeLayout video_note_ll = view.findViewById(R.id.video_note_ll);
        TextView guide_tv = view.findViewById(R.id.guide_tv);

        // Only 1 and 2 are handled; any other value changes neither the sections nor the text.
        switch (note_type) {
            case 1:
                guide_tv.setText(context.getString(R.string.tip22));
                img_note_ll.setVisibility(View.VISIBLE);
                video_note_ll.setVisibility(View.GONE);
                break;
            case 2:
                guide_tv.setText(context.getString(R.string.tip23));
                img_note_ll.setVisibility(View.GONE);
                video_note_ll.setVisibility(View.VISIBLE);
                break;
        }

        TextView guide_sure_tv = view.findViewById(R.id.guide_sure_tv);
        guide_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same mapping as the display switch, so the saved flag matches the
                // guide shown; other values only dismiss.
                switch (note_type) {
                    case 1:
                        SPUtils.put("image_guide", true);
                        break;
                    case 2:
                        SPUtils.put("video_guide", true);
                        break;
                }
                dismiss();
            }
        });
        //设置弹窗的View
        setContentView(view);
        //设置弹窗外部不可触摸
        setOutsideTouchable(false);
        //内容区域不消费触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //设置弹窗的高和宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗不可获取焦点
        setFocusable(false);
        //设置弹窗动画
        setAnimationStyle(R.style.pop_anim);
        //设置窗口监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the 0.3 dim applied at construction.
                backgroundAlpha(context, 1f);
            }
        });
        //设置窗口透明度
        backgroundAlpha(context, 0.3f);
    }

    /**
     * 设置背景亮度
     */
    public void backgroundAlpha(Context context, float alpha) {
        // context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
