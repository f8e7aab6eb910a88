/*
 * Decides per gesture whether this NestedScrollView may take a touch from its children. Horizontal
 * and vertical travel are summed over the moves. Once horizontal travel leads and passes the touch
 * slop, the gesture is left to children. While isNeedScroll is false, vertical moves are left to
 * them as well.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 外层 NestedScrollView：横向滑动不拦截（交给 ViewPager）；
 * setNeedScroll(false)（已滚到底）时纵向也不拦截，交给内部列表滚动
 */
public class JudgeNestedScrollView extends NestedScrollView {

    private boolean isNeedScroll = true;
    private float xDistance, yDistance, xLast, yLast;
    private final int touchSlop;

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                // The base class still sees the down so it can follow the gesture if it intercepts
                // later; this view never takes the down itself.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Sums of absolute steps, not net displacement, so a back-and-forth wiggle still
                // adds up.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // e.g. 30 px sideways against 10 px down with an 8 px slop leaves the move to the
                // children.
                if (xDistance > yDistance && xDistance > touchSlop) {
                    return false;
                }
                if (!isNeedScroll) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
