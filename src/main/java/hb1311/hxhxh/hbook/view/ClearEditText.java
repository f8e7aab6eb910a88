/*
 * An EditText whose right compound drawable works as a clear button. The icon shows only while the
 * field has focus and holds text, kept in step by the text watcher and onFocusChanged. A release
 * over the icon's column in onTouchEvent empties the text and notifies ClearTextListener.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空并回调 ClearTextListener
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean hasFocus;
    private ClearTextListener clearTextListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes editTextStyle as the default style attribute so the normal EditText styling
        // applies.
        super(context, attrs, android.R.attr.editTextStyle);
        // A right drawable set in the layout is reused as the clear icon; otherwise a system clear
        // icon is used.
        Drawable right = getCompoundDrawables()[2];
        mClearDrawable = right != null ? right
                : ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        // Bounds are set by hand because setCompoundDrawables, unlike its IntrinsicBounds variant,
        // draws with the bounds it is given.
        mClearDrawable.setBounds(0, 0, size, size);
        // Starts hidden; it appears only once the field has focus and text.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        setClearIconVisible(focused && length() > 0);
    }

    public void setClearTextListener(ClearTextListener clearTextListener) {
        this.clearTextListener = clearTextListener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] ds = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(ds[0], ds[1], visible ? mClearDrawable : null, ds[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the drawable column between the outer and inner right padding edges:
            // width 600, total right padding 74 and plain right padding 20 give x between 526 and
            // 580.
            int left = getWidth() - getTotalPaddingRight();
            int right = getWidth() - getPaddingRight();
            if (event.getX() > left && event.getX() < right) {
                // Clearing fires the watcher, which hides the icon while focused; returning true
                // keeps this release from the normal EditText handling.
                setText("");
                if (clearTextListener != null) {
                    clearTextListener.clear();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface ClearTextListener {
        void clear();
    }
}
