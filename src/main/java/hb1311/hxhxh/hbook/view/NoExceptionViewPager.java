/*
 * Wraps the pager's touch handling so an IllegalArgumentException from the base class is caught
 * and the event is treated as not handled.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 多指缩放图片时 ViewPager 可能抛出 "pointerIndex out of range"，这里吞掉该异常
 */
public class NoExceptionViewPager extends ViewPager {

    public NoExceptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false means the event is not intercepted, so it continues to the child.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
