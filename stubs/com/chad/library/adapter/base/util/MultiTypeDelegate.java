// Stand-in for BRVAH 2.x MultiTypeDelegate (com.chad.library.adapter.base.util), written from the app's calls.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * 多布局：子类按数据给出条目类型，registerItemType 登记每种类型的布局。
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    public final int getLayoutId(int viewType) {
        // A type that was never registered gives 0 in this stub, whereas BRVAH returns its
        // not-found value of -404.
        return layouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
