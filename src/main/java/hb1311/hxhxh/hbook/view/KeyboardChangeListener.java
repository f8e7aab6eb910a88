/*
 * Watches global layout passes of the activity's content view and reports when the soft keyboard
 * shows or hides. The tallest visible-frame bottom seen so far serves as the keyboard-free
 * baseline, and the shortfall from it is compared against a fifth of the root height. The listener
 * is called only when the shown state flips.
 */
package hb1311.hxhxh.hbook.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听：比较窗口可见区域与根布局高度
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private KeyboardListener mKeyboardListener;
    private boolean mShowFlag = false;
    /**
     * Keyboard-free bottom of the visible frame; 0 until the first measured pass.
     */
    private int mOriginHeight;

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    private KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        // Registration happens here, so create alone starts monitoring; setKeyboardListener only
        // picks who is told.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.mKeyboardListener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        View root = mContentView.getRootView();
        int rootHeight = root.getHeight();
        // Skips passes before the root has been measured.
        if (rootHeight == 0) {
            return;
        }
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        // The baseline only ever grows, so a later taller frame raises it.
        if (mOriginHeight == 0 || rect.bottom > mOriginHeight) {
            mOriginHeight = rect.bottom;
        }
        int keyboardHeight = mOriginHeight - rect.bottom;
        // 可见区域比最初少了根布局高度的 1/5 以上，视为键盘弹出
        boolean isShow = keyboardHeight > rootHeight / 5;
        // Baseline 2000, visible bottom 1200 and root 2000 give 800 against 400, so shown is
        // reported with height 800; a hide reports height 0.
        if (isShow != mShowFlag) {
            mShowFlag = isShow;
            if (mKeyboardListener != null) {
                mKeyboardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
