/*
 * Supplies the follow feed's load-more footer: the layout to inflate and the ids of its loading
 * and end-of-list children, which the library's LoadMoreView shows by id.
 */
package hb1311.hxhxh.hbook.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import hb1311.hxhxh.hbook.R;

/**
 * 关注页笔记列表底部：加载中 / 已是关注的全部笔记
 */
public class AttentionLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_attention_views;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_attention_loading;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_attention_end;
    }
}
