// Stand-in for AppUpdate OnDownloadListener (com.azhon.appupdate.listener), written from the app's calls.
package com.azhon.appupdate.listener;

import java.io.File;

/** 下载过程回调（主线程） */
public interface OnDownloadListener {

    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
