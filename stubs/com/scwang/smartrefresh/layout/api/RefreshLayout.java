// Stand-in for SmartRefreshLayout 1.0.x RefreshLayout (com.scwang.smartrefresh.layout.api), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * 下拉刷新容器，刷新回调里拿到的就是它
 */
public interface RefreshLayout {

    /** delayed 毫秒后结束刷新 */
    RefreshLayout finishRefresh(int delayed);
}
