/*
 * Seek bar that adds one text line to its measured height and draws a caption above the thumb,
 * fetched from a SongTimeCallBack on every draw. onMeasure adds the font's line height. onDraw
 * shifts the bar down by half that height, then centers the caption on the progress point and
 * keeps it within the view's width. setTouch(false) swallows every touch, so the user cannot drag
 * the thumb.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 进度条上方跟随滑块显示文字（如 "01:02/03:00"），setTouch(false) 时不可拖动
 */
public class SeekBarAndText extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private SongTimeCallBack songTimeCallBack;
    private boolean touch = true;

    public SeekBarAndText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#999999"));
        // The size is 10 scaled pixels, so the caption follows the user's font-size setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSongTimeCallBack(SongTimeCallBack songTimeCallBack) {
        this.songTimeCallBack = songTimeCallBack;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch) {
            // Returning true consumes the event without handing it to the seek bar, so the thumb
            // stays put and the touch is not passed on.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 上方留出文字的高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + textHeight);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        canvas.save();
        canvas.translate(0, textHeight / 2f);
        super.onDraw(canvas);
        canvas.restore();
        if (songTimeCallBack == null) {
            return;
        }
        String text = songTimeCallBack.getDrawText();
        if (text == null || text.isEmpty()) {
            return;
        }
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float ratio = getMax() > 0 ? (float) getProgress() / getMax() : 0f;
        // The caption is centered on the progress point. Example: width 220, padding 10 on each
        // side, progress 50 of 100 and text 40 wide give x = 10 + 200 × 0.5 − 20 = 90. The next
        // line clamps x so the text stays inside the view.
        float x = getPaddingLeft() + available * ratio - bounds.width() / 2f;
        x = Math.max(0, Math.min(x, getWidth() - bounds.width()));
        // A baseline at minus the ascent puts the top of the text at the top of the view, in the
        // space onMeasure added.
        canvas.drawText(text, x, -fm.ascent, textPaint);
    }

    public interface SongTimeCallBack {
        String getDrawText();
    }
}
