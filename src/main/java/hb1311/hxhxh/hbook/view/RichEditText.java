/*
 * Edit text in which a mention (an at sign and a name) is inserted as one colored span and removed
 * whole by a single backspace. appendMention inserts the text and attaches a MentionSpan.
 * deleteMention finds a span that covers the character before the cursor, deletes its range and
 * reports it to the OnDeleListener. Backspace can arrive as a hardware key in onKeyDown, as a key
 * event sent through the input connection, or as deleteSurroundingText. Each path tries
 * deleteMention first and falls back to normal deletion.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 支持 @用户 的输入框：appendMention 插入着色的 "@名字"，
 * 退格删到 @用户 时整体删除并回调 OnDeleListener.onDelete("@名字", 起点, 长度)
 */
public class RichEditText extends AppCompatEditText {

    private static final int MENTION_COLOR = Color.parseColor("#3B7CD9");
    private OnDeleListener mOnDeleListener;

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnDeleListener(OnDeleListener onDeleListener) {
        this.mOnDeleListener = onDeleListener;
    }

    /**
     * 在光标处插入 "@name "，"@name" 部分作为一个整体
     */
    public void appendMention(String name) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        String mention = "@" + name;
        // getSelectionStart can be -1 when there is no cursor, so it is clamped and the mention
        // then goes at the start of the text.
        int start = Math.max(0, getSelectionStart());
        editable.insert(start, mention + " ");
        // The span covers only "@name", not the trailing space, and its exclusive ends keep text
        // typed next to it out of the span. Example: name "Li" inserted at 3 gives a span over
        // 3..6, with the cursor left at 7.
        editable.setSpan(new MentionSpan(mention), start, start + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + mention.length() + 1);
    }

    /**
     * 光标紧挨在 @用户 之后（或在其中）时整体删除它
     *
     * @return 是否删除了一个 @用户
     */
    private boolean deleteMention() {
        Editable editable = getText();
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        // Only a bare cursor with at least one character before it can remove a mention; a
        // selected range goes to the normal delete.
        if (editable == null || selStart != selEnd || selStart <= 0) {
            return false;
        }
        // Querying the single character before the cursor also returns spans that merely touch it.
        // The check below keeps a span only when the cursor is inside it or at its end: with a
        // span over 3..6, cursor 6 or 4 qualifies, cursor 3 does not.
        MentionSpan[] spans = editable.getSpans(selStart - 1, selStart, MentionSpan.class);
        for (MentionSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            if (start < selStart && selStart <= end) {
                // The whole span range is cut, and the listener receives the text recorded at
                // insertion, the original start and the range length.
                editable.removeSpan(span);
                editable.delete(start, end);
                if (mOnDeleListener != null) {
                    mOnDeleListener.onDelete(span.mention, start, end - start);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMention()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteMention()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // A soft keyboard can send backspace as a one-character deleteSurroundingText
                // instead of a key event, so that case also goes through deleteMention.
                if (beforeLength == 1 && afterLength == 0 && deleteMention()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }

    /**
     * @用户 的着色 span，记住插入时的文字
     */
    private static class MentionSpan extends ForegroundColorSpan {
        /**
         * Text as inserted, handed back to the listener when the span is deleted.
         */
        final String mention;

        MentionSpan(String mention) {
            super(MENTION_COLOR);
            this.mention = mention;
        }
    }

    public interface OnDeleListener {
        void onDelete(String mention, int start, int length);
    }
}
