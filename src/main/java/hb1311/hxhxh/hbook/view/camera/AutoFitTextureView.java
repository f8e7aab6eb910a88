/*
 * TextureView that measures itself to a fixed aspect ratio inside the space it is offered, once
 * setVideoAspectRatio has received a positive width and height. Until then it takes the offered
 * size unchanged; non-positive input is ignored and leaves any earlier ratio in place.
 */
package hb1311.hxhxh.hbook.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 按给定宽高比测量自己的 TextureView（相机预览 / 视频播放）
 */
public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (height == 0 || width * mRatioHeight <= height * mRatioWidth) {
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }
}
