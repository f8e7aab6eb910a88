/*
 * Turns raw touches on a transparent overlay into tap and two-finger pinch callbacks. onTouchEvent
 * keeps the state in downX/downY/downTime, moved and scaling. The first finger records where and
 * when the touch began, and a second finger starts a pinch and locks out the parent. Each move
 * during a pinch reports focus deltas and a span ratio measured against the previous event, and
 * lifting or cancelling ends the pinch through endScale. Single-finger drags only set moved, so
 * they never count as taps and are left to the parent.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 盖在图片上的透明手势层：
 * 单指轻点回调 eventClickListener；双指捏合开始回调 onTouchStart，
 * 过程中按每次移动回调 (x 位移, y 位移, 缩放比例)，手指抬起回调 onTouchEnd；
 * 从窗口移除时回调 onViewRemoved。单指拖动不处理，交给外层 ViewPager 翻页。
 */
public class CapaScaleView extends View {

    private OnEventClickListener onEventClickListener;
    private OnEventListener onEventListener;
    private OnTouchStartListener onTouchStartListener;
    private OnTouchEndListener onTouchEndListener;
    private OnViewRemovedListener onViewRemovedListener;

    /**
     * Pixels a single finger may drift before the touch stops counting as a tap.
     */
    private final int touchSlop;
    /**
     * A touch held longer than this many milliseconds is not reported as a tap.
     */
    private final int tapTimeout;
    private float downX, downY;
    private long downTime;
    /**
     * True from the second finger landing until endScale; gates move reports and makes onTouchEnd
     * fire once per pinch.
     */
    private boolean scaling;
    /**
     * Set by drift past touchSlop or by any pinch; once set the release is not a tap, even when
     * one finger is left after a pinch.
     */
    private boolean moved;
    /**
     * Focus point and finger distance from the previous pinch event, so every report is
     * incremental rather than from the pinch start.
     */
    private float lastFocusX, lastFocusY, lastSpan;

    public CapaScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getLongPressTimeout();
    }

    public void setOnEventClickListener(OnEventClickListener l) {
        this.onEventClickListener = l;
    }

    public void setOnEventListener(OnEventListener l) {
        this.onEventListener = l;
    }

    public void setOnTouchStartListenerr(OnTouchStartListener l) {
        this.onTouchStartListener = l;
    }

    public void setOnTouchEndListener(OnTouchEndListener l) {
        this.onTouchEndListener = l;
    }

    public void setOnViewRemovedListener(OnViewRemovedListener l) {
        this.onViewRemovedListener = l;
    }

    private float focusX(MotionEvent ev) {
        return (ev.getX(0) + ev.getX(1)) / 2f;
    }

    private float focusY(MotionEvent ev) {
        return (ev.getY(0) + ev.getY(1)) / 2f;
    }

    /**
     * Distance between the first two pointers; pointers at (0,0) and (30,40) give 50.
     */
    private float span(MotionEvent ev) {
        float dx = ev.getX(1) - ev.getX(0);
        float dy = ev.getY(1) - ev.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void endScale() {
        if (scaling) {
            scaling = false;
            if (onTouchEndListener != null) {
                onTouchEndListener.onTouchEnd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                moved = false;
                scaling = false;
                // Returning true claims the gesture, so its later events are delivered to this
                // view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the step up to exactly two pointers starts a pinch; a third finger changes
                // nothing.
                if (ev.getPointerCount() == 2 && !scaling) {
                    scaling = true;
                    moved = true;
                    // Keeps the parent from intercepting the pinch; released again on ACTION_UP.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastFocusX = focusX(ev);
                    lastFocusY = focusY(ev);
                    lastSpan = span(ev);
                    if (onTouchStartListener != null) {
                        onTouchStartListener.onTouchStart();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling && ev.getPointerCount() >= 2) {
                    float fx = focusX(ev);
                    float fy = focusY(ev);
                    float sp = span(ev);
                    // The ratio is against the previous event, so a span going from 200 to 220
                    // reports 1.1; a zero previous span, with both fingers on one point, reports 1
                    // instead of dividing by zero.
                    double scale = lastSpan > 0 ? sp / lastSpan : 1d;
                    if (onEventListener != null) {
                        onEventListener.eventListener(fx - lastFocusX, fy - lastFocusY, scale);
                    }
                    lastFocusX = fx;
                    lastFocusY = fy;
                    lastSpan = sp;
                } else if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    // A lone finger past touchSlop on either axis, measured from the down point,
                    // rules out a tap.
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so 2 means one finger remains
                // and the pinch ends.
                if (ev.getPointerCount() <= 2) {
                    endScale();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (scaling) {
                    endScale();
                } else if (!moved && ev.getEventTime() - downTime < tapTimeout) {
                    // A tap needs no drift and a release within tapTimeout; with a 500 ms timeout,
                    // a 300 ms touch counts.
                    if (onEventClickListener != null) {
                        onEventClickListener.eventClickListener();
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still ends a pinch so the listener gets its onTouchEnd.
                endScale();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onViewRemovedListener != null) {
            onViewRemovedListener.onViewRemoved();
        }
    }

    public interface OnEventClickListener {
        void eventClickListener();
    }

    public interface OnEventListener {
        /**
         * Receives the focus shift in pixels and the span ratio from one move event.
         */
        void eventListener(Float moveX, Float moveY, Double Scale);
    }

    public interface OnTouchStartListener {
        void onTouchStart();
    }

    public interface OnTouchEndListener {
        void onTouchEnd();
    }

    public interface OnViewRemovedListener {
        void onViewRemoved();
    }
}
