// Stand-in for ShadowLayout (com.lijiankun24.shadowlayout), written from the app's calls: a plain FrameLayout container.
package com.lijiankun24.shadowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 只作为容器使用（布局里放子 view、显示/隐藏整块），不画阴影。
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
