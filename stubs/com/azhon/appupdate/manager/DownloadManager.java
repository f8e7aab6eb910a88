// Stand-in for AppUpdate DownloadManager (com.azhon.appupdate.manager): a plain stand-in for the apk updater.
// It neither downloads nor installs; download() reports start, full progress and done with the target file.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;

/**
 * 应用更新（替身）：download() 之后在主线程依次回调 start、downloading(1, 1)、done(下载目录/apk 名)；
 * 回调之前 cancel() 则回调 cancel。
 */
public class DownloadManager {

    private static DownloadManager manager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String apkName = "";
    private String downloadPath = "";
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private boolean downloading;

    private final Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            downloading = false;
            OnDownloadListener listener = configuration.getOnDownloadListener();
            if (listener != null) {
                listener.start();
                listener.downloading(1, 1);
                listener.done(new File(downloadPath, apkName));
            }
        }
    };

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    /** 还没有用 getInstance(Context) 创建时为 null */
    public static DownloadManager getInstance() {
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    /**
     * These three setters are ignored here. In AppUpdate the authority names the FileProvider that
     * hands the apk to the installer, the small icon is used for the download notification, and
     * the newer-toast flag shows a message when no update is found.
     */
    public DownloadManager setAuthorities(String authorities) {
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** 替身不下载 */
    public DownloadManager setApkUrl(String apkUrl) {
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public void download() {
        downloading = true;
        handler.post(downloadTask);
    }

    public void cancel() {
        if (downloading) {
            handler.removeCallbacks(downloadTask);
            downloading = false;
            OnDownloadListener listener = configuration.getOnDownloadListener();
            if (listener != null) {
                listener.cancel();
            }
        }
    }

    /** 释放单例，下次 getInstance(Context) 重新创建 */
    public void release() {
        cancel();
        manager = null;
    }
}
