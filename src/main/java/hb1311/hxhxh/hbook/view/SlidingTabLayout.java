/*
 * Tab strip preset for page headers, with the rest of the tab behavior inherited from
 * PagerSlidingTabStrip. It turns off overscroll effects and gives tabs a normal typeface. The
 * selected tab is bold and sized at 17 sp, converted to pixels once here.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 页面顶部的标签栏（首页、发现、我的、排行等）：在 PagerSlidingTabStrip 上选中标签放大加粗
 */
public class SlidingTabLayout extends PagerSlidingTabStrip {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setTypeface(null, Typeface.NORMAL);
        setSelectedTextBold(true);
        setSelectedTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                context.getResources().getDisplayMetrics()));
    }
}
