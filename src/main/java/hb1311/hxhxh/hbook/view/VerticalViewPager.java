/*
 * ViewPager turned to page vertically. Each touch event's coordinates are swapped and scaled onto
 * the other axis before ViewPager handles it, so a vertical swipe is treated as a horizontal one.
 * The transformer then moves each page from its horizontal slot to a vertical one.
 * setCanScroll(false) makes both touch hooks return false.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager：页面变换把横向位移换成纵向，触摸事件交换 x/y 坐标后交给 ViewPager 处理
 */
public class VerticalViewPager extends ViewPager {

    private boolean canScroll = true;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Maps y across the width and x down the height. Example: in a 1080 × 1920 view, a
            // touch at (0, 1920) becomes (1080, 0).
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The swap is its own inverse, so applying it again puts the event back to its real
        // coordinates before it can reach child views.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1 || position > 1) {
                // Pages more than one position away from the current one are made fully
                // transparent.
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // 抵消 ViewPager 的横向位移，改为纵向
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }
}
