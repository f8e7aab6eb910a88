// Stand-in for Android-PickerView PickerOptions (com.bigkoo.pickerview.configure), written from the app's calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 选择器的设置，由 TimePickerBuilder 填写，TimePickerView 读取。
 */
public class PickerOptions {
    /**
     * Unlike the library's class, this one has a no-argument constructor and far fewer fields.
     */
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String textContentCancel;
    public String textContentConfirm;
    public int textColorCancel;
    public int textColorConfirm;
    public String textContentTitle;
    public int textSizeTitle;
    public int textColorTitle;
    public int bgColorTitle;
    public boolean cancelable = true;
}
