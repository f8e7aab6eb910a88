// Stand-in for SmartRefreshLayout 1.0.x SmartRefreshLayout (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新容器，基于 SwipeRefreshLayout。上拉加载不提供（调用方只把它关掉）。
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        // The argument is ignored, because this stub has no pull-up loading at all, while
        // SmartRefreshLayout turns load-more on or off here.
        return this;
    }

    /** 下拉触发刷新时回调 listener */
    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout finishRefresh() {
        removeCallbacks(finishTask);
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finishTask);
        postDelayed(finishTask, delayed);
        return this;
    }
}
