/*
 * Code entry made of a row of equal-width boxes with a transparent, cursorless numeric EditText
 * laid over them. Typing goes to the EditText while the boxes display its text. After every change
 * the watcher copies the text into the boxes, one character each. If a listener is set, it then
 * calls inputComplete when the length reaches MAX and invalidContent otherwise.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 短信验证码输入：一排方格显示已输入的数字，背后是一个透明的 EditText 接收输入，
 * 输满 MAX 位时回调 inputComplete()
 */
public class VerifyCodeView extends FrameLayout {

    /**
     * Both the number of boxes and the input's length limit come from this value.
     */
    private static final int MAX = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[MAX];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F5F5F5"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            // Width 0 with weight 1 shares the row equally among the boxes; each box is 48 dp
            // high, with 5 dp margins on both sides.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1f);
            lp.leftMargin = lp.rightMargin = (int) (5 * density);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackground(null);
        // Text and cursor are hidden so only the boxes show digits, while the EditText still takes
        // focus and keyboard input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops input at MAX characters, so the text never outgrows the boxes
        // array.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < MAX; i++) {
                    // Boxes past the current length are emptied, so deleting a digit clears its
                    // box.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    if (s.length() == MAX) {
                        inputCompleteListener.inputComplete();
                    } else {
                        // Any change that leaves fewer than MAX characters reports invalidContent,
                        // including going from 6 digits back to 5 after completion.
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // Added after the row, so it is drawn on top and receives touches; it has the same 48 dp
        // height as the boxes.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
    }

    /**
     * 已输入的验证码
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
