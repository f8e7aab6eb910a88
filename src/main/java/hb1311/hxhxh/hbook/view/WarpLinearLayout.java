/*
 * Flow layout that places visible children left to right and starts a new line when the next child
 * would pass the available width. Children and lines are separated by 10 dp gaps. onMeasure runs
 * the wrapping to sum the tallest child of each line and find the widest line. onLayout repeats it
 * to position the children, so both passes must keep the same wrap rule.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的流式布局（搜索历史标签）
 */
public class WarpLinearLayout extends ViewGroup {

    private final int hSpace;
    private final int vSpace;

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        hSpace = (int) (10 * density);
        vSpace = (int) (10 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A line wraps only if it already holds a child, so a child wider than the limit still
            // gets a line of its own. Example: limit 300, line at 200, child 95 wide: 200 + 10 +
            // 95 = 305 > 300, so it wraps.
            if (lineWidth > 0 && lineWidth + hSpace + cw > maxLineWidth) {
                totalHeight += lineHeight + vSpace;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? hSpace : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            // Records that at least one visible child exists, so the final line's height and width
            // are added only then.
            lines = Math.max(lines, 1);
        }
        if (lines > 0) {
            totalHeight += lineHeight;
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Under EXACTLY the given width is used as is; otherwise resolveSize caps the content
        // width at an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x already includes the gap after the previous child, so x + cw here matches
            // lineWidth + hSpace + cw in onMeasure.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + vSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + hSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
