// Stand-in for BRVAH 2.x LoadMoreView (com.chad.library.adapter.base.loadmore), written from the app's calls.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 列表底部"加载更多"条目的样式：子类给出布局，以及"加载中"、"没有更多"两种状态各自的 view id。
 * 适配器切换状态，这里按状态显示对应的 view。
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        boolean end = mLoadMoreStatus == STATUS_END;
        holder.setGone(getLoadingViewId(), !end);
        holder.setGone(getLoadEndViewId(), end);
    }

    /** 条目布局 */
    public abstract int getLayoutId();

    /** 加载中显示的 view id */
    protected abstract int getLoadingViewId();

    /** 没有更多数据时显示的 view id */
    protected abstract int getLoadEndViewId();
}
