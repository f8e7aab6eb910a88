/*
 * Offers the publish choices as a bottom sheet. The image and video row opens
 * ReleaseSelectActivity directly, while the audio row forwards its click to the caller's listener.
 * Both rows and cancel dismiss the sheet after acting. The host Activity is dimmed to half opacity
 * at construction and restored on dismiss.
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
import hb1311.hxhxh.hbook.release.ReleaseSelectActivity;

/**
 * 发布选择：图片 / 视频进入相册选择页，音频交给弹出它的页面（listener，先申请权限再进音频发布页）
 */
public class ReleasePouWin extends PopupWindow {

    public ReleasePouWin(Context context, View.OnClickListener listener) {
        super(context);
        initView(context, listener);
    }

    private void initView(Context context, View.OnClickListener listener) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_release, null);
        //绑定控件
        TextView release_img_video_tv = view.findViewById(R.id.release_img_video_tv);
        release_img_video_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are passed to ReleaseSelectActivity.action unchanged, and the
                // sheet closes after the screen is requested.
                ReleaseSelectActivity.action(context, 9, false, 0);
                dismiss();
            }
        });
        TextView release_audio_tv = view.findViewById(R.id.release_audio_tv);
        release_audio_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // listener or this tap throws NullPointerException.
                listener.onClick(v);
                dismiss();
            }
        });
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
                // Consumes touches on the content background so they stop there; the row buttons
                // still get their clicks first.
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
                // Restores full opacity after the 0.5 dim applied at construction.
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
        // The cast is unchecked, so the context must be an Activity.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
