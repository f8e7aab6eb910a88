// Stand-in for Luban OnCompressListener (top.zibin.luban), written from the app's calls.
package top.zibin.luban;

import java.io.File;

/** 每张图回调一次，都在主线程 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
