// Stand-in for DKVideoPlayer 2.x BaseIjkVideoView (com.dueeeke.videoplayer.player), written from the app's calls.
// Plays through android.media.MediaPlayer instead of ijkplayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

/**
 * 播放器：按 url 播放，状态变化通知控制层（setVideoController），开始/结束加载时通知 LoadVideoListener。
 * 画面由子类 IjkVideoView 提供（addDisplay / removeDisplay）。
 */
public abstract class BaseIjkVideoView extends FrameLayout implements MediaPlayerControl,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    protected MediaPlayer mMediaPlayer;
    protected String mUrl;
    protected PlayerConfig mPlayerConfig;
    protected BaseVideoController mVideoController;
    protected int mCurrentPlayState = STATE_IDLE;
    private LoadVideoListener mLoadVideoListener;
    /** 准备完成后是否直接播放（准备期间被暂停则不播） */
    private boolean mPlayWhenPrepared;

    public BaseIjkVideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setLoadVideoListener(LoadVideoListener loadVideoListener) {
        mLoadVideoListener = loadVideoListener;
    }

    /** 控制层盖在画面上 */
    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayState(mCurrentPlayState);
        }
    }

    protected abstract void addDisplay();

    protected abstract void removeDisplay();

    /** 未开始（或已 release）时从头准备播放，已准备好时继续播放 */
    @Override
    public void start() {
        mPlayWhenPrepared = true;
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            startPrepare();
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    private void startPrepare() {
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // Looping is the only PlayerConfig setting this stub reads. DKVideoPlayer's config carries
        // further options that its player applies.
        mMediaPlayer.setLooping(mPlayerConfig != null && mPlayerConfig.mLooping);
        addDisplay();
        setPlayState(STATE_PREPARING);
        if (mLoadVideoListener != null) {
            mLoadVideoListener.startLoad();
        }
        try {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void pause() {
        mPlayWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** 暂停后继续 */
    public void resume() {
        mPlayWhenPrepared = true;
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** 停止并释放，之后 start() 会从头播放 */
    public void release() {
        releasePlayer();
        removeDisplay();
        if (mLoadVideoListener != null) {
            mLoadVideoListener.stopLoad();
        }
        setPlayState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo((int) pos);
        }
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (mLoadVideoListener != null) {
            mLoadVideoListener.stopLoad();
        }
        if (mPlayWhenPrepared) {
            mp.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mLoadVideoListener != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mLoadVideoListener.startLoad();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mLoadVideoListener.stopLoad();
            }
        }
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setPlayState(STATE_ERROR);
        if (mLoadVideoListener != null) {
            mLoadVideoListener.stopLoad();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!mp.isLooping()) {
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }
    }

    /** 开始 / 结束加载（准备、缓冲） */
    public interface LoadVideoListener {
        void startLoad();

        void stopLoad();
    }
}
