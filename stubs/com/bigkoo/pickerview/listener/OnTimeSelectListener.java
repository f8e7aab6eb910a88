// Stand-in for Android-PickerView OnTimeSelectListener (com.bigkoo.pickerview.listener), written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** 点确定后回调选中的日期，v 为选择控件 */
    void onTimeSelect(Date date, View v);
}
