/*
 * Bottom-aligned option menu built in three steps: builder() inflates the layout and creates the
 * Dialog, addSheetItem() queues entries, and show() turns each queued entry into a 50dp row and
 * displays the dialog. builder() must run before setCancelable, setCanceledOnTouchOutside or show,
 * since those use the dialog and item container it creates. Each row click reports its 1-based
 * position to that item's listener and then closes the dialog; the cancel row only closes it.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项菜单：builder() 后 addSheetItem(...) 逐项添加，show() 显示
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout sheet_items_ll;
    /**
     * Items persist across show() calls, and show() rebuilds the rows from this list each time.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        sheet_items_ll = view.findViewById(R.id.sheet_items_ll);
        TextView sheet_cancel_tv = view.findViewById(R.id.sheet_cancel_tv);
        sheet_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned just below, before the sheet is shown, so it is set by the
                // time any click reaches this listener.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // A full-width, wrap-content window with bottom gravity makes the sheet sit along the
            // bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Clearing first keeps rows from being duplicated when show() is called again on the same
        // sheet.
        sheet_items_ll.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Positions start at 1, so the first item added reports which == 1 and the third
            // reports 3.
            final int which = i + 1;
            final SheetItem item = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            // Parses the constant's hex string, so Blue gives #037BFF; a malformed string would
            // make parseColor throw here.
            textView.setTextColor(Color.parseColor(item.color.getName()));
            // The row height is 50dp, converted to pixels for the device's density by
            // AppUtils.dip2px.
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 50)));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the row then just closes the dialog.
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                    dialog.dismiss();
                }
            });
            sheet_items_ll.addView(textView);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Each constant carries a #RRGGBB string that show() parses, so adding a color only needs a
     * new constant with a valid hex value.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
