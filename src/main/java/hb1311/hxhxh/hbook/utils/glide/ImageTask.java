/*
 * Downloads one image URL in the background and copies it into the app's ad folder. The Glide
 * download blocks inside doInBackground, which runs off the main thread. On success, onPostExecute
 * stores the saved path in ACache; if any step fails, nothing is stored.
 */
package hb1311.hxhxh.hbook.utils.glide;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.FileUtil;

import java.io.File;

/**
 * 后台下载启动广告图：经 Glide 下载进其磁盘缓存，再复制一份以图片文件名保存，
 * 路径记在 ACache 的 "adurl" 下，下次启动据此判断是否需要重新下载
 */
public class ImageTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        String url = params[0];
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Context context = BookApplication.getInstance();
        try {
            // submit().get() waits for Glide to finish; the file it returns is the copy in Glide's
            // disk cache.
            File cached = Glide.with(context).downloadOnly().load(new GlideUrl(url)).submit().get();
            String name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                // Used when the URL has no path segment; the hash can be negative, so the name may
                // start with a minus sign.
                name = String.valueOf(url.hashCode());
            }
            File dir = new File(context.getFilesDir(), "ad");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // Two URLs with the same last segment map to the same file, and the later download
            // overwrites the earlier one.
            File target = new File(dir, name);
            if (FileUtil.copyFile(cached.getPath(), target.getPath())) {
                return target.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String path) {
        // Runs on the main thread; a null path from any failure leaves the earlier entry in place.
        if (!TextUtils.isEmpty(path)) {
            ACache.get(BookApplication.getInstance()).put("adurl", path);
        }
    }
}
