/*
 * Declares video playback onto a Surface, with listeners for start (with the video size),
 * completion and progress in milliseconds.
 */
package hb1311.hxhxh.hbook.view.camera;

import android.view.Surface;

/**
 * 视频播放的操作约定，由 VideoPlayer 实现
 */
public interface IVideoControl {

    /** 开始播放（带视频宽高）与播放完成 */
    interface PlayStateListener {
        void onStartListener(int width, int height);

        void onCompletionListener();
    }

    /** 播放进度（毫秒） */
    interface PlaySeekTimeListener {
        void onSeekTime(int time, int duration);
    }

    void setVideoPlayWindow(Surface surface);

    void setDataSourceAndPlay(String path);

    void play();

    void pause();
}
