// Stand-in for DKVideoPlayer 2.x MediaPlayerControl (com.dueeeke.videoplayer.controller), written from the app's calls.
package com.dueeeke.videoplayer.controller;

/**
 * 控制器操作播放器的接口，由 IjkVideoView 实现。
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    /** 毫秒 */
    long getDuration();

    /** 毫秒 */
    long getCurrentPosition();

    void seekTo(long pos);
}
