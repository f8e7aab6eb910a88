/*
 * Closes the activity on a rightward swipe that starts at the left screen edge, checked in touch
 * dispatch before any view sees the events.
 */
package hb1311.hxhxh.hbook.activity;

import android.view.MotionEvent;

/**
 * 可从屏幕左边缘右滑返回的页面
 */
public abstract class BaseSwipeActivity extends BaseActivity {

    private float downX;
    private float downY;
    private boolean fromEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The edge zone is 1/20 of the screen width: on a 1080 px screen, a touch-down
                // left of 54 px qualifies.
                fromEdge = downX < getResources().getDisplayMetrics().widthPixels / 20f;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // The swipe must travel more than a third of the width (360 px on 1080) and less
                // vertically than horizontally; the up event is then consumed, not dispatched.
                if (fromEdge && dx > getResources().getDisplayMetrics().widthPixels / 3f
                        && Math.abs(ev.getY() - downY) < dx) {
                    fromEdge = false;
                    finish();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
