// Stand-in for FFmpegCommand FFmpegUtils (com.coder.ffmpeg.utils), written from the app's calls.
package com.coder.ffmpeg.utils;

/**
 * 拼 ffmpeg 命令
 */
public class FFmpegUtils {

    /** 在视频左上角叠加水印图片：输入视频、水印图片、输出路径（命令的最后一项） */
    public static String[] addWaterMark(String srcFile, String waterMark, String targetFile) {
        return new String[]{"ffmpeg", "-y", "-i", srcFile, "-i", waterMark,
                "-filter_complex", "overlay=10:10", "-preset", "superfast", targetFile};
    }
}
