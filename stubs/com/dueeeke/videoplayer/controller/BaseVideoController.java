// Stand-in for DKVideoPlayer 2.x BaseVideoController (com.dueeeke.videoplayer.controller), written from the app's calls.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.BaseIjkVideoView;

/**
 * 盖在视频画面上的控制层。子类给出布局（getLayoutId），在 initView 里找自己的 view，
 * 通过 setPlayState 得知播放状态（BaseIjkVideoView.STATE_*），播放中每秒左右回调一次 setProgress，
 * 用 mMediaPlayer 控制播放。
 */
public abstract class BaseVideoController extends FrameLayout {

    protected View mControllerView;
    protected MediaPlayerControl mMediaPlayer;
    protected int mCurrentPlayState = BaseIjkVideoView.STATE_IDLE;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (pos % 1000));
            }
        }
    };

    public BaseVideoController(Context context) {
        super(context);
        initView();
    }

    protected abstract int getLayoutId();

    /** 加载布局；子类覆盖时先调 super.initView() */
    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** 播放状态变化；子类覆盖时先调 super.setPlayState(playState) */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        removeCallbacks(mShowProgress);
        if (playState == BaseIjkVideoView.STATE_PLAYING) {
            post(mShowProgress);
        }
    }

    /** 播放中定时回调，返回当前播放位置（毫秒） */
    protected int setProgress() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mShowProgress);
    }
}
