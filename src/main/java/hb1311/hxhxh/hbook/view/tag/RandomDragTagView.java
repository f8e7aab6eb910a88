/*
 * Shows a dot and a text bubble in one horizontal row, and the dot's centre is the anchor that
 * RandomDragTagLayout positions. That layout writes the anchor fraction and the pendingPx flag
 * directly. When the tag is draggable and sits in such a layout, finger moves beyond the touch
 * slop call moveTag with raw-coordinate deltas. Releasing below the parent's bottom edge removes
 * the tag, and the listener's start and stop calls bracket each drag.
 */
package hb1311.hxhxh.hbook.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 图片上的一个标签：圆点（锚点）+ 文字，文字在圆点左边或右边。
 * 位置以锚点相对父布局宽高的比例保存；可拖动时拖到父布局下方之外松手即删除。
 */
public class RandomDragTagView extends LinearLayout {

    private final int tagId;
    private final String tagText;
    private final boolean showLeftView;
    private final boolean draggable;
    private final View dotView;
    private final TextView textView;
    /**
     * Distance a finger must move before a press counts as a drag, so a tap does not nudge the
     * tag.
     */
    private final int touchSlop;

    /** 锚点位置（比例）；pendingPx 为 true 时 x/y 暂存的是像素，等父布局有尺寸后换算 */
    float percentX;
    float percentY;
    boolean pendingPx;

    private OnRandomDragListener onRandomDragListener;
    /**
     * Screen coordinates are used because the view itself moves during a drag, which would shift
     * coordinates relative to the view.
     */
    private float lastRawX, lastRawY, downRawX, downRawY;
    private boolean dragging;

    RandomDragTagView(Context context, int id, String text, boolean showLeftView, boolean draggable) {
        super(context);
        this.tagId = id;
        this.tagText = text;
        this.showLeftView = showLeftView;
        this.draggable = draggable;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        dot.setStroke((int) (3 * density), Color.parseColor("#66000000"));
        dotView.setBackground(dot);
        // Sizes scale with density: at density 3 the dot is 36 px across.
        int dotSize = (int) (12 * density);

        textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine();
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int ph = (int) (8 * density);
        int pv = (int) (3 * density);
        textView.setPadding(ph, pv, ph, pv);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(12 * density);
        textView.setBackground(bg);

        LayoutParams dotLp = new LayoutParams(dotSize, dotSize);
        LayoutParams textLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gap = (int) (4 * density);
        // The order of the children decides which side the text is on, and the gap margin goes on
        // the text's side that faces the dot.
        if (showLeftView) {
            textLp.rightMargin = gap;
            addView(textView, textLp);
            addView(dotView, dotLp);
        } else {
            textLp.leftMargin = gap;
            addView(dotView, dotLp);
            addView(textView, textLp);
        }
    }

    void setOnRandomDragListener(OnRandomDragListener listener) {
        this.onRandomDragListener = listener;
    }

    /**
     * 锚点（圆点中心）到本 View 左边的距离
     */
    int anchorOffsetX() {
        // Depends on where the dot has been laid out, so it is 0 before the first layout; with the
        // text on the right and density 3 it is 18 px, half the 36 px dot.
        return (dotView.getLeft() + dotView.getRight()) / 2;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagText() {
        return tagText;
    }

    public boolean isShowLeftView() {
        return showLeftView;
    }

    public float getPercentTransX() {
        return percentX;
    }

    public float getPercentTransY() {
        return percentY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fixed tags, or tags outside a RandomDragTagLayout, get the default touch handling.
        if (!draggable || !(getParent() instanceof RandomDragTagLayout)) {
            return super.onTouchEvent(event);
        }
        RandomDragTagLayout parent = (RandomDragTagLayout) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps ancestors from intercepting the moves, so a scrolling container cannot
                // take over the drag.
                parent.requestDisallowInterceptTouchEvent(true);
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                // Consuming DOWN is what lets this view receive the following MOVE and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point, not from the last event.
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                    if (onRandomDragListener != null) {
                        onRandomDragListener.onStartDrag();
                    }
                }
                if (dragging) {
                    // Each move passes the delta since the last event; moveTag clamps it, so the
                    // tag stops at an edge while the finger keeps going.
                    parent.moveTag(this, event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parent.requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    dragging = false;
                    int[] loc = new int[2];
                    parent.getLocationOnScreen(loc);
                    // loc[1] + parent.getHeight() is the parent's bottom edge on screen, and only
                    // an UP past it removes the tag; a CANCEL there keeps it.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getRawY() > loc[1] + parent.getHeight()) {
                        // 拖出图片下方（删除按钮处）松手：删除标签
                        parent.removeView(this);
                    }
                    // onStopDrag also fires after the tag has been removed from its parent.
                    if (onRandomDragListener != null) {
                        onRandomDragListener.onStopDrag();
                    }
                }
                return true;
            default:
                // Other actions, such as a second finger, are consumed without moving the tag.
                return true;
        }
    }

    public interface OnRandomDragListener {
        void onStartDrag();

        void onStopDrag();
    }
}
