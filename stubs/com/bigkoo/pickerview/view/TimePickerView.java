// Stand-in for Android-PickerView TimePickerView (com.bigkoo.pickerview.view), written from the app's calls.
// Shows android.app.DatePickerDialog instead of wheel views.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * 日期选择弹窗：show() 弹出，点确定把选中的日期交给 OnTimeSelectListener，下次打开停在上次选中的日期。
 */
public class TimePickerView {

    private final PickerOptions options;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    public void show() {
        final Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(options.context, null,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (options.startDate != null) {
            picker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            picker.setMaxDate(options.endDate.getTimeInMillis());
        }
        if (options.textContentTitle != null && options.textContentTitle.length() > 0) {
            TextView title = new TextView(options.context);
            int padding = (int) (16 * options.context.getResources().getDisplayMetrics().density);
            title.setPadding(padding, padding, padding, padding);
            title.setGravity(Gravity.CENTER);
            title.setText(options.textContentTitle);
            if (options.textSizeTitle > 0) {
                title.setTextSize(options.textSizeTitle);
            }
            if (options.textColorTitle != 0) {
                title.setTextColor(options.textColorTitle);
            }
            if (options.bgColorTitle != 0) {
                title.setBackgroundColor(options.bgColorTitle);
            }
            dialog.setCustomTitle(title);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                options.textContentConfirm != null ? options.textContentConfirm : options.context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        DatePicker datePicker = dialog.getDatePicker();
                        Calendar selected = Calendar.getInstance();
                        selected.clear();
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        options.date = selected;
                        // This stub passes the DatePicker as the listener's View argument and
                        // calls the listener with no null check. Android-PickerView instead passes
                        // the view given to show(View), which is null after show(), and skips the
                        // call when no listener is set.
                        options.timeSelectListener.onTimeSelect(selected.getTime(), datePicker);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                options.textContentCancel != null ? options.textContentCancel : options.context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        dialog.show();
        if (options.textColorConfirm != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.textColorConfirm);
        }
        if (options.textColorCancel != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.textColorCancel);
        }
    }
}
