/*
 * A LinearLayoutManager whose smooth scroll moves slowly, at a constant speed, toward the target
 * position.
 */
package hb1311.hxhxh.hbook.view.scroll;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 缓慢匀速滚动的 LinearLayoutManager：smoothScrollToPosition 用很慢的速度滚向目标，
 * 用于启动页背景图的自动滚动
 */
public class ScollLinearLayoutManager extends LinearLayoutManager {

    /** 滚动 1 像素所需的毫秒数 */
    private static final float MILLISECONDS_PER_PX = 8f;

    public ScollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, and dividing by density keeps it fixed per
                // dp: at density 2 one pixel takes 4 ms, so a 1000 px scroll lasts about 4
                // seconds.
                return MILLISECONDS_PER_PX / displayMetrics.density;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
