/*
 * Builds a scrollable row of text tabs from a ViewPager's adapter and keeps it in step with
 * paging. setViewPager registers a page listener and calls notifyDataSetChanged, which creates one
 * TextView per page title. The listener passes position and offset to onDraw for the sliding
 * indicator, scrolls the row to follow the active tab, and restyles tabs when a page is selected.
 * Style setters store values and apply them through updateTabStyles or a redraw, so they work
 * before or after tabs exist.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 跟随 ViewPager 的横向标签栏：标题取自 adapter.getPageTitle，
 * 底部画滑动下标、通栏下划线和标签间分割线，选中标签可单独设置颜色/字号/加粗
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tab TextViews in page order, so child index equals page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;
    private int tabCount;
    private int currentPosition = 0;
    /**
     * Fraction of the way from currentPosition toward the next page, as reported by
     * onPageScrolled.
     */
    private float currentPositionOffset = 0f;
    /**
     * Page styled as selected; changes on onPageSelected or a rebuild, while currentPosition
     * follows the drag.
     */
    private int selectedPosition = 0;
    /**
     * Last scroll applied, used to skip repeated scrollTo calls with the same value.
     */
    private int lastScrollX = 0;

    private int indicatorColor = Color.parseColor("#FF2442");
    private int underlineColor = Color.TRANSPARENT;
    private int dividerColor = Color.TRANSPARENT;
    private int indicatorHeight;
    private final int underlineHeight;
    private final int dividerPadding;
    private final int dividerWidth;
    /**
     * Gap kept between the active tab and the left edge when scrolling to it.
     */
    private final int scrollOffset;
    private int tabPadding;

    private boolean shouldExpand = false;
    private boolean textAllCaps = false;
    private int tabTextSize;
    private int selectedTabTextSize;
    private int tabTextColor = Color.parseColor("#999999");
    private int selectedTabTextColor = Color.parseColor("#333333");
    private boolean selectedTextBold = false;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the full width, which weighted tabs need when they fit on
        // screen.
        setFillViewport(true);
        // Needed so onDraw runs for this container and the indicator, underline and dividers get
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        // At least one pixel so dividers stay visible at low density.
        dividerWidth = Math.max(1, (int) (1 * density));
        scrollOffset = (int) (52 * density);
        tabPadding = (int) (12 * density);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        selectedTabTextSize = tabTextSize;
        dividerPaint.setStrokeWidth(dividerWidth);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // A pager without an adapter is rejected because the tabs are built from it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Discards all tabs and rebuilds them; call again after the adapter's pages or titles
        // change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab so indices still match pages.
            addTab(i, title == null ? "" : title.toString());
        }
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        // Posted because tab positions are only known after layout.
        post(() -> scrollToChild(currentPosition, 0));
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // Tapping a tab moves the pager, whose listener then restyles and scrolls the row.
        tab.setOnClickListener(v -> pager.setCurrentItem(position));
        // shouldExpand shares the width equally by weight; otherwise each tab is as wide as its
        // text and padding.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (!(v instanceof TextView)) {
                continue;
            }
            TextView tab = (TextView) v;
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setAllCaps(textAllCaps);
            boolean selected = i == selectedPosition;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : tabTextSize);
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            // Bold applies only to the selected tab with selectedTextBold on; other tabs use the
            // common style.
            int style = selected && selectedTextBold ? Typeface.BOLD : tabTypefaceStyle;
            tab.setTypeface(tabTypeface, style);
            // Rewritten here as well as in addTab so setShouldExpand takes effect on existing
            // tabs.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            if (shouldExpand) {
                lp.width = 0;
                lp.weight = 1.0f;
            } else {
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.weight = 0f;
            }
            tab.setLayoutParams(lp);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Except at the first tab with no offset, the scroll stops scrollOffset short so part of
        // the previous tab stays visible: a tab at 300 px with a 52 px offset scrolls to 248.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // 下标：当前标签与下一个标签之间按滑动比例插值
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null && indicatorHeight > 0) {
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // With this tab at 0..100, the next at 100..220 and offset 0.5, the indicator spans
            // 50..160.
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
                lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
            }
            rectPaint.setColor(indicatorColor);
            // Inset by tabPadding on both sides so the bar matches the text rather than the padded
            // tab.
            canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, rectPaint);
        }
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        // One divider after each tab but the last, inset vertically by dividerPadding.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // Scrolls in proportion to the drag so the row glides: offset 0.5 of a 120 px tab
                // adds 60 px.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once paging settles, snap the row to the current page with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        // Zero or less hides the indicator.
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Existing tabs are relaid out at once; later tabs read the flag in addTab.
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
        updateTabStyles();
    }

    /**
     * @param textSizePx 像素
     */
    public void setTextSize(int textSizePx) {
        // Only unselected tabs change; the selected size is kept separately and set with
        // setSelectedTextSize.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectedTextSize(int textSizePx) {
        this.selectedTabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextBold(boolean bold) {
        this.selectedTextBold = bold;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        // The same padding also insets the indicator in onDraw.
        this.tabPadding = paddingPx;
        updateTabStyles();
    }
}
