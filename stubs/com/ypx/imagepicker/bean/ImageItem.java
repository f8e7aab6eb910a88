// Stand-in for YImagePicker ImageItem (com.ypx.imagepicker.bean), written from the app's calls.
package com.ypx.imagepicker.bean;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.Serializable;

/**
 * 选中的一张图片或一段视频
 */
public class ImageItem implements Serializable {

    public String path;
    public String mimeType;
    public int width;
    public int height;
    /** 视频时长，毫秒 */
    public long duration;
    private String uriPath;

    /** 由本地文件路径构造，图片会读出宽高 */
    public static ImageItem withPath(Context context, String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        item.uriPath = Uri.fromFile(new File(path)).toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(item.uriPath);
        item.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (!item.isVideo()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            item.width = options.outWidth;
            item.height = options.outHeight;
        }
        return item;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }
}
