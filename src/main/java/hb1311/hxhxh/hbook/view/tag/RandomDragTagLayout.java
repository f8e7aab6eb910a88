/*
 * Lays tag views over an image and keeps each tag's anchor as a fraction of this layout's width
 * and height, so tags follow size changes. The addTagView overloads build tags through createTag;
 * tags given in pixels are converted to fractions on the first layout with a nonzero size.
 * onLayout lets FrameLayout measure and place the children, then moves each tag around its anchor.
 * moveTag, called by a dragging tag, shifts and clamps the anchor and lays the tag out again.
 */
package hb1311.hxhxh.hbook.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 图片标签层：按锚点比例摆放 RandomDragTagView，尺寸变化时按比例重新摆放
 */
public class RandomDragTagLayout extends FrameLayout {

    public RandomDragTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RandomDragTagView createTag(int id, String text, float x, float y, boolean showLeft,
                                        boolean pixel, RandomDragTagView.OnRandomDragListener listener) {
        // A tag is draggable only when a listener is given, so the display-only overload always
        // yields fixed tags.
        RandomDragTagView tagView = new RandomDragTagView(getContext(), id, text, showLeft, listener != null);
        tagView.percentX = x;
        tagView.percentY = y;
        tagView.pendingPx = pixel;
        tagView.setOnRandomDragListener(listener);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tagView;
    }

    /**
     * 展示用标签（不可拖动），x、y 为锚点像素坐标
     */
    public void addTagView(int id, String text, float x, float y, boolean showLeft) {
        createTag(id, text, x, y, showLeft, true, null);
    }

    /**
     * 可拖动标签，x、y 为锚点比例（0~1）；同 id 同文字的标签已存在时不再添加
     *
     * @return 是否添加成功
     */
    public boolean addTagView(int id, String text, float x, float y, boolean showLeft,
                              RandomDragTagView.OnRandomDragListener listener) {
        // A duplicate needs both the same id and equal text; a null text never matches, so such a
        // tag is always added.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RandomDragTagView) {
                RandomDragTagView tag = (RandomDragTagView) child;
                if (tag.getTagId() == id && text != null && text.equals(tag.getTagText())) {
                    return false;
                }
            }
        }
        createTag(id, text, x, y, showLeft, false, listener);
        return true;
    }

    /**
     * 可拖动标签，x、y 为锚点像素坐标
     */
    public void addTagViewWithListenr(int id, String text, float x, float y, boolean showLeft,
                                      RandomDragTagView.OnRandomDragListener listener) {
        createTag(id, text, x, y, showLeft, true, listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first; each tag is then laid out again at its anchor.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RandomDragTagView) {
                layoutTag((RandomDragTagView) child);
            }
        }
    }

    private void layoutTag(RandomDragTagView tag) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Pixel anchors convert once: x 300 in a 600-wide layout becomes 0.5, and later size
        // changes scale from that fraction.
        if (tag.pendingPx) {
            tag.percentX = tag.percentX / w;
            tag.percentY = tag.percentY / h;
            tag.pendingPx = false;
        }
        int tw = tag.getMeasuredWidth();
        int th = tag.getMeasuredHeight();
        // The dot's centre sits on the anchor horizontally, and the tag's vertical middle sits on
        // it.
        int l = Math.round(tag.percentX * w) - tag.anchorOffsetX();
        int t = Math.round(tag.percentY * h) - th / 2;
        tag.layout(l, t, l + tw, t + th);
    }

    /**
     * 拖动：按位移移动锚点，标签整体保持在本布局内
     */
    void moveTag(RandomDragTagView tag, float dx, float dy) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float anchorX = tag.percentX * w + dx;
        float anchorY = tag.percentY * h + dy;
        // Example: with w 1000, a tag 200 wide and a dot centre 6 px from the tag's left edge,
        // anchor x stays within 6 to 806, so the whole tag stays inside; the inner Math.max keeps
        // minX when the tag is wider than the layout.
        int offset = tag.anchorOffsetX();
        float minX = offset;
        float maxX = w - tag.getWidth() + offset;
        float minY = tag.getHeight() / 2f;
        float maxY = h - tag.getHeight() / 2f;
        anchorX = Math.max(minX, Math.min(anchorX, Math.max(minX, maxX)));
        anchorY = Math.max(minY, Math.min(anchorY, Math.max(minY, maxY)));
        // The position is stored back as a fraction so the next onLayout keeps the dragged place.
        tag.percentX = anchorX / w;
        tag.percentY = anchorY / h;
        layoutTag(tag);
    }
}
