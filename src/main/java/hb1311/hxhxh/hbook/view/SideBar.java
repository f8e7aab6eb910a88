/*
 * Vertical letter index that splits its height into equal rows, one per letter, and reports the
 * letter under the finger. dispatchTouchEvent maps the touch's y to a row. Only when the row
 * changes does it call the listener, show the letter in the optional text dialog and redraw with
 * that row highlighted. Release or cancel clears the highlight and hides the dialog. setLetters
 * replaces the default list.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;

/**
 * 右侧字母索引条：按住/滑动时回调所在字母，并在 textDialog 中放大显示
 */
public class SideBar extends View {

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] letters = DEFAULT_LETTERS;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置要显示的字母（重复的只显示一次）
     */
    public void setLetters(String[] letters) {
        // The LinkedHashSet drops null, empty and repeated entries while keeping first-seen order,
        // so {"A", "B", "A", ""} becomes {"A", "B"}.
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String s : letters) {
            if (s != null && !s.isEmpty()) {
                set.add(s);
            }
        }
        this.letters = set.toArray(new String[0]);
        // The old index could point past the new array, so the highlight is cleared.
        choose = -1;
        requestLayout();
    }

    public void setTextDialog(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    private float itemHeight() {
        return letters.length == 0 ? 0 : (float) getHeight() / letters.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            boolean selected = i == choose;
            paint.setColor(selected ? Color.parseColor("#FF2442") : Color.parseColor("#666666"));
            paint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Centers row i's text vertically: the ascent is negative, so subtracting half of
            // ascent plus descent drops the baseline just below the row's middle.
            float y = h * i + h / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int old = choose;
        // Row from the touch's y. Example: height 540, 27 letters and y = 100 give 100 / 540 × 27
        // = 5, the letter F. A y at or past the bottom yields 27 or more, which the range check
        // below ignores.
        int c = letters.length == 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            // Returning true for every event, including the first down, keeps the rest of the
            // gesture coming to this view.
            return true;
        }
        // Comparing with the previous row makes the listener fire once per row entered, not on
        // every move.
        if (old != c && c >= 0 && c < letters.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letters[c]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
