/*
 * Dialog that sits at the bottom of the screen at full width with content height, opens the soft
 * keyboard and resizes to stay above it. Whether a tap outside cancels it is fixed at
 * construction.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 贴在屏幕底部、随输入法上移的对话框（评论输入栏用）
 */
public class BottomDialog extends Dialog {
    private boolean isCancelOutside;

    public BottomDialog(Context context, int themeResId, boolean isCancelOutside) {
        super(context, themeResId);
        this.isCancelOutside = isCancelOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the constructor flag takes effect once the dialog is built.
        setCanceledOnTouchOutside(isCancelOutside);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // STATE_VISIBLE opens the keyboard when the dialog shows. ADJUST_RESIZE shrinks the
            // window so the bottom-anchored content moves up above the keyboard instead of being
            // covered.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
