/*
 * Plays a video file into a Surface with MediaPlayer and reports progress. setDataSourceAndPlay
 * releases any old player, builds a new one and prepares it asynchronously. The prepared callback
 * starts playback, reports the video size, and starts a main-thread task that reports position and
 * duration every 500 ms while playing. play, pause and release start or stop that task, and the
 * prepared flag makes play and pause do nothing before preparation finishes.
 */
package hb1311.hxhxh.hbook.view.camera;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

/**
 * MediaPlayer 播放本地视频到 Surface，并定时回报进度
 */
public class VideoPlayer implements IVideoControl {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private PlayStateListener playStateListener;
    private PlaySeekTimeListener playSeekTimeListener;
    /**
     * Handler on the main looper, so progress reports run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself only while playing, so a pause or the end of the video
            // stops the loop on its next run.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (playSeekTimeListener != null) {
                    playSeekTimeListener.onSeekTime(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setPlaySeekTimeListener(PlaySeekTimeListener listener) {
        this.playSeekTimeListener = listener;
    }

    @Override
    public void setVideoPlayWindow(Surface surface) {
        // Stored so that a player created later gets this surface; an existing player receives it
        // now.
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setDataSourceAndPlay(String path) {
        // The previous player and its progress task are dropped before a new source is loaded.
        release();
        prepared = false;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return;
        }
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            if (playStateListener != null) {
                playStateListener.onStartListener(mp.getVideoWidth(), mp.getVideoHeight());
            }
            // Removing the task before posting keeps a single progress loop even if one was still
            // queued.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playStateListener != null) {
                playStateListener.onCompletionListener();
            }
        });
        mediaPlayer.prepareAsync();
    }

    @Override
    public void play() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The task is removed even when nothing was playing.
        handler.removeCallbacks(progressTask);
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
