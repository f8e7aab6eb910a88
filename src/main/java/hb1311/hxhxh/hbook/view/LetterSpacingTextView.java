/*
 * Keeps a fixed pixel gap between characters by turning it into em-based letter spacing whenever
 * the gap or the text size changes.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可设置字间距（像素）的 TextView
 */
public class LetterSpacingTextView extends AppCompatTextView {

    private float spacing;

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param spacing 字与字之间的距离，单位 px
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        applySpacing();
    }

    private void applySpacing() {
        float textSize = getTextSize();
        // Skipped at size 0 to avoid dividing by zero; 6 px at a 30 px text size becomes 0.2 em.
        if (textSize > 0) {
            // letterSpacing 以 em（字号）为单位
            setLetterSpacing(spacing / textSize);
        }
    }
}
