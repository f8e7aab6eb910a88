/*
 * Adds spans to a SpannableStringBuilder owned by the caller. Positions are found in content but
 * applied to builder, so content must match the builder's text at those indices. One method marks
 * every occurrence as colored, clickable text. The other colors only the last occurrence and can
 * also change its size.
 */
package hb1311.hxhxh.hbook.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 富文本：给内容中的 @用户、#话题 等片段着色并设置点击，或给某段文字着色改字号
 */
public class TextRichUtil {

    /**
     * content 中每一处 target 着色为 color，并可点击
     */
    public static void setRichText(SpannableStringBuilder builder, String content, String target, final int color,
                                   final RichClickLisentner listener) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(target)) {
            return;
        }
        int start = content.indexOf(target);
        // Stops at the first match that would run past the end of the builder, so a shorter
        // builder keeps only the earlier matches.
        while (start >= 0 && start + target.length() <= builder.length()) {
            // Taps reach this span only if the TextView showing it has a movement method such as
            // LinkMovementMethod.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    // Removes the default link underline and keeps the custom color.
                    ds.setUnderlineText(false);
                }
            }, start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlapping matches are skipped: target aa
            // in aaa is marked once, at 0.
            start = content.indexOf(target, start + target.length());
        }
    }

    /**
     * content 中最后一处 target 着色为 color，textSize（px）大于 0 时同时改字号
     */
    public static void setRichText(SpannableStringBuilder builder, String content, String target, int color, int textSize) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(target)) {
            return;
        }
        int start = content.lastIndexOf(target);
        // If the target is missing or reaches past the builder's end, the text is left unchanged.
        if (start < 0 || start + target.length() > builder.length()) {
            return;
        }
        int end = start + target.length();
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize > 0) {
            // The size is in pixels; 0 or less keeps the current size.
            builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface RichClickLisentner {
        void onClick();
    }
}
