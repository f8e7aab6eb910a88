// Stand-in for FFmpegCommand CommonCallBack (com.coder.ffmpeg.call), written from the app's calls.
package com.coder.ffmpeg.call;

/**
 * 命令执行的回调，调用方只覆盖关心的几个；在执行命令的线程上回调
 */
public abstract class CommonCallBack {

    public void onStart() {
    }

    /** progress 为 0~100，pts 为已处理到的媒体时间（毫秒，未知时为 0） */
    public void onProgress(int progress, long pts) {
    }

    public void onCancel() {
    }

    public void onComplete() {
    }

    public void onError(int errorCode, String errorMsg) {
    }
}
