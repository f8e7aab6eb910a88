// Stand-in for banner 1.4.x ImageLoader (com.youth.banner.loader), written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 调用方决定轮播图每一页怎么加载图片
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
