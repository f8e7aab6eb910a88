// Stand-in for DKVideoPlayer 2.x IjkVideoView (com.dueeeke.videoplayer.player), written from the app's calls.
// Shows the android.media.MediaPlayer picture on a TextureView.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * 视频播放 view：画面放在 TextureView 上，按 setScreenScale 摆放。
 */
public class IjkVideoView extends BaseIjkVideoView implements TextureView.SurfaceTextureListener {

    /** 保持比例完整显示在 view 内 */
    public static final int SCREEN_SCALE_DEFAULT = 0;

    private TextureView mTextureView;
    private Surface mSurface;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;
    private int mVideoWidth;
    private int mVideoHeight;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        fitTextureView();
    }

    @Override
    protected void addDisplay() {
        removeDisplay();
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void removeDisplay() {
        if (mTextureView != null) {
            // 旧画面的回调不再处理，它的 SurfaceTexture 由 TextureView 自己释放
            mTextureView.setSurfaceTextureListener(null);
            removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        fitTextureView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                fitTextureView();
            }
        });
    }

    private void fitTextureView() {
        if (mTextureView == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        if (mScreenScale == SCREEN_SCALE_DEFAULT && mVideoWidth > 0 && mVideoHeight > 0 && w > 0 && h > 0) {
            if ((long) mVideoWidth * h > (long) w * mVideoHeight) {
                lp.width = w;
                lp.height = (int) ((long) w * mVideoHeight / mVideoWidth);
            } else {
                lp.height = h;
                lp.width = (int) ((long) h * mVideoWidth / mVideoHeight);
            }
        } else {
            // This branch also covers the case where the video or view size is not yet known. Any
            // scale other than the default fills the whole view here, while DKVideoPlayer also
            // offers 16:9, 4:3, original-size and center-crop modes.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mTextureView.setLayoutParams(lp);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
