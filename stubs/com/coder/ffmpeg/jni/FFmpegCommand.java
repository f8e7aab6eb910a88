// Stand-in for FFmpegCommand (com.coder.ffmpeg.jni): the native ffmpeg is not available here, so a command is
// carried out as a plain copy of its first input to its output (no filters applied), with the same callbacks.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.CommonCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 执行 ffmpeg 命令（在调用线程上同步执行）：onStart，按进度 onProgress，结束时 onComplete；
 * cancel() 后 onCancel 并删掉未写完的输出；出错时 onError。
 */
public class FFmpegCommand {

    private static volatile boolean cancelled;

    public static void runCmd(String[] cmd, CommonCallBack callBack) {
        cancelled = false;
        String input = null;
        // Every option other than the value after the first -i is ignored, including seek,
        // duration, codec and format flags and any second input, and the last argument is always
        // taken as the output path, whereas real ffmpeg applies all of them.
        for (int i = 0; i < cmd.length - 1; i++) {
            if ("-i".equals(cmd[i])) {
                input = cmd[i + 1];
                break;
            }
        }
        File output = new File(cmd[cmd.length - 1]);
        callBack.onStart();
        if (input == null) {
            callBack.onError(1, "命令里没有输入文件");
            return;
        }
        try {
            InputStream stream;
            long total;
            if (input.startsWith("http://") || input.startsWith("https://")) {
                URLConnection connection = new URL(input).openConnection();
                total = connection.getContentLength();
                stream = connection.getInputStream();
            } else {
                File source = new File(input);
                total = source.length();
                stream = new FileInputStream(source);
            }
            File parent = output.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = stream; OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                long copied = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    copied += n;
                    int progress = total > 0 ? (int) (copied * 100 / total) : -1;
                    if (progress > lastProgress) {
                        lastProgress = progress;
                        callBack.onProgress(progress, 0);
                    }
                }
            }
            if (cancelled) {
                output.delete();
                callBack.onCancel();
            } else {
                callBack.onComplete();
            }
        } catch (IOException e) {
            output.delete();
            callBack.onError(1, e.getMessage());
        }
    }

    /** 取消正在执行的命令 */
    public static void cancel() {
        cancelled = true;
    }
}
