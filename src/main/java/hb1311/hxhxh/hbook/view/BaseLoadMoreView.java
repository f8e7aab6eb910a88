/*
 * Supplies the general list footer layout and the ids of its loading and no-more-data children,
 * which the library's LoadMoreView switches between by id.
 */
package hb1311.hxhxh.hbook.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import hb1311.hxhxh.hbook.R;

/**
 * 列表底部：加载中 / 没有更多了
 */
public class BaseLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_base_views;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_base_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_base_end;
    }
}
