// Stand-in for banner 1.4.x OnBannerListener (com.youth.banner.listener), written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** 点击第 position 张图（从 0 开始） */
    void OnBannerClick(int position);
}
