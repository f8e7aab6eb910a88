/*
 * Plays one local audio file at a time through the single MediaPlayer kept in mPlayer. playAudio
 * releases any earlier player before creating a new one, stop halts playback without freeing the
 * player, and release frees it and clears the field, so owners call release when playback is no
 * longer needed.
 */
package hb1311.hxhxh.hbook.release.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音频试听：用 MediaPlayer 播放本地音频
 */
public class RecoderPlayerUtils {
    private MediaPlayer mPlayer;

    /**
     * 播放音频，播完回调
     */
    public void playAudio(String path, final playCompletionListener listener) {
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A null listener is allowed, and playback then ends silently.
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        try {
            mPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread until the file is ready. On
            // IOException the new player stays in mPlayer unstarted until the next playAudio or
            // release frees it.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The isPlaying check skips stop on a player that is already stopped or never started.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public interface playCompletionListener {
        void onCompletion();
    }
}
