/*
 * Overlays a video view with a cover image, loading spinner, pause controls and a bottom seek bar,
 * driven by the player library's callbacks. setPlayState switches the overlays for each player
 * state. The periodic setProgress updates the bar and time labels and, for non-free videos, fires
 * the trial callback once. The dragging flag stops progress updates from fighting the user's
 * thumb, and the seek itself happens only on release. The five-second flag resets on STATE_IDLE
 * and in setIsFree, so a new video can trigger it again.
 */
package hb1311.hxhxh.hbook.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.TimeUtils;

/**
 * 竖屏短视频的控制层：封面、加载圈、暂停图标、双击点赞动画、底部进度条。
 * 付费视频（setIsFree(false)）播放满 5 秒回调 GetFiveSecondListener；setTouch(false) 时进度条不可拖动。
 */
public class DouYinController extends BaseVideoController {

    /**
     * Playback position in milliseconds at which a non-free video triggers the listener.
     */
    private static final int FREE_TRIAL_MS = 5000;

    private ImageView thumb;
    private View playView;
    private ImageView ivPlay;
    private View loadingView;
    private LottieAnimationView animationView;
    private View rootview;
    private ImageView pauseIv;
    private TextView currTimeTv;
    private TextView totalTimeTv;
    private SeekBar seekBar;

    private boolean isFree = true;
    /**
     * When false the seek bar's touch listener consumes every event, so the bar cannot be dragged.
     */
    private boolean touch = true;
    /**
     * Limits the listener to one call per video.
     */
    private boolean fiveSecondNotified;
    /**
     * True while the user holds the seek bar thumb; setProgress then leaves the bar and time
     * labels alone.
     */
    private boolean dragging;
    private GetFiveSecondListener fiveSecondListener;

    public DouYinController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_douyin_views;
    }

    @Override
    protected void initView() {
        super.initView();
        // Views come from the controller layout set up by the base class, so lookups follow
        // super.initView.
        thumb = mControllerView.findViewById(R.id.douyin_thumb);
        playView = mControllerView.findViewById(R.id.douyin_play_view);
        ivPlay = mControllerView.findViewById(R.id.douyin_iv_play);
        loadingView = mControllerView.findViewById(R.id.douyin_loading);
        animationView = mControllerView.findViewById(R.id.douyin_animation);
        rootview = mControllerView.findViewById(R.id.douyin_rootview);
        pauseIv = mControllerView.findViewById(R.id.douyin_pause);
        currTimeTv = mControllerView.findViewById(R.id.douyin_curr_time);
        totalTimeTv = mControllerView.findViewById(R.id.douyin_total_time);
        seekBar = mControllerView.findViewById(R.id.douyin_seek);

        ivPlay.setOnClickListener(v -> togglePause());
        pauseIv.setOnClickListener(v -> togglePause());
        // Returning true consumes the touch, so dragging is blocked only while touch is false.
        seekBar.setOnTouchListener((v, event) -> !touch);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mMediaPlayer != null) {
                    // Maps the bar position to a time for the label only: a 120000 ms video at
                    // progress 25 of 100 shows 30000 ms. The seek waits for release.
                    long position = mMediaPlayer.getDuration() * progress / bar.getMax();
                    currTimeTv.setText(TimeUtils.ms2HMS(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (mMediaPlayer != null) {
                    // Same mapping as the label, applied once the finger lifts.
                    mMediaPlayer.seekTo(mMediaPlayer.getDuration() * bar.getProgress() / bar.getMax());
                }
            }
        });
    }

    /**
     * Flips playback and the centre play icon together; does nothing before a player is attached.
     */
    private void togglePause() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setSelect(true);
        } else {
            mMediaPlayer.start();
            setSelect(false);
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case BaseIjkVideoView.STATE_IDLE:
                thumb.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                // Returning to idle rearms the trial callback and resets the bar and current time
                // to zero.
                fiveSecondNotified = false;
                seekBar.setProgress(0);
                currTimeTv.setText(TimeUtils.ms2HMS(0));
                break;
            case BaseIjkVideoView.STATE_PREPARING:
                loadingView.setVisibility(VISIBLE);
                break;
            case BaseIjkVideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                ivPlay.setVisibility(GONE);
                // While playing the button shows the pause icon; STATE_PAUSED switches it to the
                // play icon.
                pauseIv.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case BaseIjkVideoView.STATE_PAUSED:
                pauseIv.setImageResource(android.R.drawable.ic_media_play);
                break;
            case BaseIjkVideoView.STATE_ERROR:
                loadingView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected int setProgress() {
        int position = super.setProgress();
        if (mMediaPlayer == null) {
            return position;
        }
        long duration = mMediaPlayer.getDuration();
        // Skipped while dragging so the thumb follows the finger, and while duration is not
        // positive, which would make the division below fail.
        if (!dragging && duration > 0) {
            // The long cast keeps position times max from overflowing int; with max 1000, 30000 ms
            // of a 120000 ms video gives 250.
            seekBar.setProgress((int) (position * (long) seekBar.getMax() / duration));
            currTimeTv.setText(TimeUtils.ms2HMS(position));
            totalTimeTv.setText(TimeUtils.ms2HMS(duration));
        }
        // Checked on every progress tick, but fiveSecondNotified limits it to one call once 5000
        // ms is reached.
        if (!isFree && !fiveSecondNotified && position >= FREE_TRIAL_MS) {
            fiveSecondNotified = true;
            if (fiveSecondListener != null) {
                fiveSecondListener.onFiveSecond();
            }
        }
        return position;
    }

    /**
     * @param select 是否处于用户暂停状态（显示中间的播放图标）
     */
    public void setSelect(boolean select) {
        ivPlay.setVisibility(select ? VISIBLE : GONE);
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
        // Changing the free flag rearms the trial callback.
        fiveSecondNotified = false;
    }

    /**
     * 是否允许拖动进度条
     */
    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public void setOnGetFiveSecondListener(GetFiveSecondListener listener) {
        this.fiveSecondListener = listener;
    }

    public ImageView getThumb() {
        return thumb;
    }

    public View getPlay_view() {
        return playView;
    }

    public ImageView getIvPlay() {
        return ivPlay;
    }

    public View getLoading_view() {
        return loadingView;
    }

    public LottieAnimationView getAnimation_View() {
        return animationView;
    }

    public View getRootview() {
        return rootview;
    }

    public interface GetFiveSecondListener {
        void onFiveSecond();
    }
}
