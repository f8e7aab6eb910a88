/*
 * Builds a speed picker for the video player, with one text row per entry in SPEEDS, in array
 * order, stacked at equal weight. A tap stores the speed, recolours the rows, reports to
 * SpeedChangeListener if one is set, and dismisses. The window size depends on mScreen.
 * setScreenValue only stores the value, so changViewSize must be called afterwards for a new
 * screen mode to take effect.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.AppUtils;

/**
 * 视频倍速选择：播放器右侧弹出，选中后回调 speedChange
 */
public class VideoSpeedPopup extends PopupWindow {
    /**
     * Row i of speed_ll shows SPEEDS[i], and showSelected relies on this index match, so
     * reordering the array reorders the rows with it.
     */
    private static final float[] SPEEDS = {2.0f, 1.5f, 1.25f, 1.0f, 0.75f, 0.5f};
    private int mScreen = 0;
    /**
     * Starts at 1.0f, so the 1.0X row is highlighted at first. Exact float comparison works
     * because mSpeed is only ever assigned values taken from SPEEDS.
     */
    private float mSpeed = 1.0f;
    private LinearLayout speed_ll;
    private SpeedChangeListener mSpeedChangeListener;

    public VideoSpeedPopup(Context context, int screen) {
        super(context);
        mScreen = screen;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_video_speed, null);
        speed_ll = contentView.findViewById(R.id.speed_ll);
        for (final float speed : SPEEDS) {
            TextView textView = new TextView(context);
            // Float concatenation produces labels such as 2.0X and 1.25X.
            textView.setText(speed + "X");
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            // Height 0 with weight 1 splits the container's height evenly among the six rows.
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpeed = speed;
                    showSelected();
                    if (mSpeedChangeListener != null) {
                        mSpeedChangeListener.speedChange(speed);
                    }
                    dismiss();
                }
            });
            speed_ll.addView(textView);
        }
        showSelected();
        setContentView(contentView);
        changViewSize();
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        // With clipping disabled, the window may extend beyond the screen bounds.
        setClippingEnabled(false);
    }

    public void setScreenValue(int screen) {
        mScreen = screen;
    }

    public void setSpeedChangeListener(SpeedChangeListener listener) {
        mSpeedChangeListener = listener;
    }

    /**
     * 全屏时占满右侧高度，竖屏时与播放器（16:9）同高
     */
    public void changViewSize() {
        if (mScreen == Jzvd.SCREEN_FULLSCREEN) {
            setWidth(AppUtils.dip2px(200));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(AppUtils.dip2px(120));
            // In portrait, the height matches a 16:9 frame across the screen width: a 1080 px
            // width gives 1080 * 9 / 16 = 607 px after integer division.
            setHeight(AppUtils.getDisplayWidth() * 9 / 16);
        }
    }

    private void showSelected() {
        // Colours the row whose speed equals mSpeed with the accent red and all other rows white.
        for (int i = 0; i < speed_ll.getChildCount(); i++) {
            TextView textView = (TextView) speed_ll.getChildAt(i);
            textView.setTextColor(SPEEDS[i] == mSpeed ? Color.parseColor("#FF2442") : Color.WHITE);
        }
    }

    public interface SpeedChangeListener {
        void speedChange(float speed);
    }
}
