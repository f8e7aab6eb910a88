/*
 * Keeps a pull-to-refresh layout from taking horizontal swipes. Each gesture's start point is
 * recorded on down. Once net horizontal travel exceeds both the touch slop and the vertical
 * travel, horizontalDragging stays set and every later move goes to children until the finger
 * lifts or the gesture is cancelled.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新：手势以横向为主时不拦截，避免和内部 ViewPager 的左右滑动冲突
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    private boolean horizontalDragging;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Latched: a gesture judged horizontal is not reconsidered, even if it later turns
                // vertical.
                if (horizontalDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Measured from the start point: 20 px sideways and 5 px down with an 8 px slop
                // counts as horizontal.
                if (dx > touchSlop && dx > dy) {
                    horizontalDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDragging = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
