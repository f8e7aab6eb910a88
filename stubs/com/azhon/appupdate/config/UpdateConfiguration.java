// Stand-in for AppUpdate UpdateConfiguration (com.azhon.appupdate.config), written from the app's calls.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

/**
 * 更新设置。替身不下载、不弹通知、不跳安装页，只用到下载监听；其余设置接受后不起作用。
 */
public class UpdateConfiguration {

    private OnDownloadListener onDownloadListener;

    /**
     * These setters ignore their argument here, whereas in AppUpdate they control logging, the
     * jump to the install page, resumed downloads, the notification and forced upgrades.
     */
    public UpdateConfiguration setEnableLog(boolean enableLog) {
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        return this;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
