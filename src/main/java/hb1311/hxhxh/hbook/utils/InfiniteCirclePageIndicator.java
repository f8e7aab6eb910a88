/*
 * Dot page indicator for a ViewPager that shows at most maxVisible dots and slides a window over
 * the pages. select clamps the current page and moves windowStart only as far as needed to keep
 * that page in view. onMeasure sizes the view for the visible dots, and onDraw paints them,
 * shrinking an end dot when more pages lie beyond that end. It follows swipes through
 * onPageSelected, so it has to be added as the pager's listener. count starts at 0, so nothing is
 * drawn until setCount is called.
 */
package hb1311.hxhxh.hbook.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 圆点页码指示器：页数超过 maxVisible 时只显示 maxVisible 个点，
 * 点的窗口随当前页滑动，窗口两端不是首尾页时画成小点表示还有更多
 */
public class InfiniteCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private final int selectedColor = Color.parseColor("#FF2442");
    private final int normalColor = Color.parseColor("#DDDDDD");

    private int count;
    private int maxVisible = 5;
    private int current;
    /** 可见窗口的第一个页码 */
    private int windowStart;
    private IndicatorPageSelect indicatorPageSelect;

    public InfiniteCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 3dp and gap 6dp are converted to pixels; at density 2 these are 6 px and 12 px.
        radius = 3 * density;
        gap = 6 * density;
    }

    /**
     * @param count      总页数
     * @param maxVisible 最多显示的点数
     * @param current    当前页
     */
    public void setCount(int count, int maxVisible, int current) {
        this.count = count;
        // A maxVisible below 1 is raised to 1, so at least one dot shows when there are pages.
        this.maxVisible = Math.max(1, maxVisible);
        // Resetting to 0 before select starts the window at the first page, then shifts it only
        // enough to include current.
        this.windowStart = 0;
        select(current);
        // The number of dots may change, so the measured width has to be computed again.
        requestLayout();
    }

    public void setIndicatorPageSelect(IndicatorPageSelect indicatorPageSelect) {
        this.indicatorPageSelect = indicatorPageSelect;
    }

    /**
     * For example, 3 pages with maxVisible 5 show 3 dots.
     */
    private int visibleCount() {
        return Math.min(count, maxVisible);
    }

    private void select(int position) {
        // Clamps into 0..count-1; with count 0 the upper bound is -1, and current becomes 0.
        current = Math.max(0, Math.min(position, count - 1));
        int visible = visibleCount();
        if (current < windowStart) {
            windowStart = current;
        } else if (current >= windowStart + visible) {
            windowStart = current - visible + 1;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int visible = visibleCount();
        // The width is the dot diameters plus the gaps plus horizontal padding; 5 dots at radius 6
        // and gap 12 give 60 + 48 = 108 px.
        int w = (int) (visible * radius * 2 + Math.max(0, visible - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int visible = visibleCount();
        if (visible == 0) {
            return;
        }
        float total = visible * radius * 2 + (visible - 1) * gap;
        // Centers the row horizontally; x starts at the center of the first dot.
        float x = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < visible; i++) {
            int page = windowStart + i;
            float r = radius;
            boolean moreBefore = i == 0 && windowStart > 0;
            // With windowStart 3 and count 10, the first dot (pages before 3) and the last dot
            // (pages after 7) are both drawn at 60% radius, and the last is also the selected one.
            boolean moreAfter = i == visible - 1 && windowStart + visible < count;
            if (moreBefore || moreAfter) {
                r = radius * 0.6f;
            }
            paint.setColor(page == current ? selectedColor : normalColor);
            canvas.drawCircle(x, cy, r, paint);
            // Each step is one diameter plus one gap, matching onMeasure.
            x += radius * 2 + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        // The callback gets the raw position, not the clamped current.
        if (indicatorPageSelect != null) {
            indicatorPageSelect.onIndicatoPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface IndicatorPageSelect {
        void onIndicatoPageSelected(int position);
    }
}
