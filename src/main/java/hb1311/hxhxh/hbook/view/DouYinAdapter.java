/*
 * Pages a ViewPager over a list of prebuilt views, attaching and detaching the same View objects
 * instead of creating new ones; each view serves as its own page key.
 */
package hb1311.hxhxh.hbook.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 竖向视频翻页的适配器，每页是一个预先创建好的 View
 */
public class DouYinAdapter extends PagerAdapter {

    private List<View> mViews;

    public DouYinAdapter(List<View> views) {
        this.mViews = views;
    }

    /**
     * Only replaces the list; the pager rebuilds after notifyDataSetChanged is called.
     */
    public void setmViews(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // A View can have only one parent, so it is detached from any earlier container before
        // being added.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mViews == null ? -1 : mViews.indexOf(object);
        // Views missing from the current list map to POSITION_NONE so the pager drops them after a
        // data change.
        return index < 0 ? POSITION_NONE : index;
    }
}
