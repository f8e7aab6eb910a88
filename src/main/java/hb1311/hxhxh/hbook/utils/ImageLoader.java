/*
 * Wraps Glide requests that put images into ImageViews or a View background, with shared
 * placeholders and rounded-corner, circle and blur transformations. URL strings pass through
 * getImageUrl, which keeps only strings containing "http", so methods that accept local paths
 * check File.exists first and send those to loadRoundFromImageFile. Corner radii are given in dp
 * and converted to pixels with the system display density. Some requests bind to the view's
 * context and others to the BookApplication instance, which ties them to the application's
 * lifetime. setDefaultRequestOptions on that application-wide RequestManager replaces its
 * defaults, so they also apply to later requests made through it.
 */
package hb1311.hxhxh.hbook.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * Stateless static helpers. Except for getImageUrl and the empty-URL branch of loadRoundHead, each
 * method starts an asynchronous Glide request and returns at once.
 */
@SuppressWarnings("ALL")
public class ImageLoader {

    /**
     * 加载普通图片
     */
    public static void load(ImageView iv, String url) {
        // The same neutral background is shown while loading and when loading fails, including
        // when getImageUrl returns an empty string.
        Glide.with(iv.getContext())
                .load(getImageUrl(url))
                .placeholder(R.drawable.comm_load_f5f5f5_bg)
                .error(R.drawable.comm_load_f5f5f5_bg)
                .into(iv);

    }

    /**
     * The bitmap goes to Glide directly, with no getImageUrl filtering.
     */
    public static void load(ImageView iv, Bitmap resId) {
        Glide.with(iv.getContext())
                .load(resId)
                .placeholder(R.drawable.comm_load_f5f5f5_bg)
                .error(R.drawable.comm_load_f5f5f5_bg)
                .into(iv);
    }

    /**
     * 加载瀑布流图片
     */
    public static void loadStaggeredGrid(ImageView iv, String url) {
        // Sets no placeholder or error drawable.
        Glide.with(iv.getContext())
                .load(getImageUrl(url))
                .into(iv);
    }

    //预览大图
    public static void loadPreviewBigImage(ImageView iv, String url, int loadingRes) {
        // SIZE_ORIGINAL decodes at the source resolution instead of the view size. PREFER_RGB_565
        // uses 2 bytes per pixel instead of 4 and drops alpha: a 4000x3000 image takes about 24 MB
        // instead of 48 MB. DiskCacheStrategy.ALL caches both the source data and the decoded
        // result.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(loadingRes)
                .error(loadingRes);
        Glide.with(BookApplication.getInstance())
                .setDefaultRequestOptions(requestOptions)
                .load(getImageUrl(url))
                .into(iv);
    }

    //预览大图
    public static void loadPreviewBigFileImage(ImageView iv, File file, int loadingRes) {
        // Loads from a File, so there is no URL filtering. The options match the URL variant.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(loadingRes)
                .error(loadingRes);

        Glide.with(BookApplication.getInstance())
                .setDefaultRequestOptions(requestOptions)
                .load(file)
                .into(iv);
    }

    //预览大图
    public static void loadPreviewBigImage(ImageView iv, String url, int radius, int loadingRes) {

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(loadingRes)
                .error(loadingRes);
        // A radius of 0 skips the transformation. Otherwise dp are converted to pixels and
        // truncated: radius 3 at density 2.75 gives 8.25, which becomes 8.
        if (radius == 0) {
            Glide.with(BookApplication.getInstance())
                    .setDefaultRequestOptions(requestOptions)
                    .load(getImageUrl(url))
                    .into(iv);
        } else {

            int radiusPx = (int) (radius
                    * Resources.getSystem().getDisplayMetrics().density);

            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that fills the view.
            Glide.with(BookApplication.getInstance())
                    .setDefaultRequestOptions(requestOptions)
                    .load(getImageUrl(url))
                    .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                    .into(iv);
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(ImageView iv, String url, int errorRes, int loadingRes, int radius) {
        // A null URL starts no request, so the view keeps whatever it showed before. errorRes and
        // loadingRes, set after the defaults, take precedence for this request.
        if (url != null) {
            Glide.with(BookApplication.getInstance())
                    .setDefaultRequestOptions(AppUtils.loadingRequestOptions())
                    .load(getImageUrl(url))
                    .error(errorRes)
                    .placeholder(loadingRes)
                    .apply(new RequestOptions().circleCrop()).into(iv);
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(ImageView iv, String url, int errorRes, int loadingRes, RequestListener listener) {
        // Same as loadCircle, with the caller's listener added. The listener's return value
        // decides whether Glide also updates the view itself.
        if (url != null) {
            Glide.with(BookApplication.getInstance())
                    .setDefaultRequestOptions(AppUtils.loadingRequestOptions())
                    .load(getImageUrl(url))
                    .error(errorRes)
                    .placeholder(loadingRes)
                    .apply(new RequestOptions().circleCrop())
                    .addListener(listener)
                    .into(iv);
        }
    }


    /**
     * 加载圆形图片
     */
    public static void loadCircleThirds(ImageView iv, String url, int errorRes, int loadingRes) {
        // Circle-cropped load with a built-in listener. Both callbacks return false, so Glide's
        // target still shows the result or the error drawable.
        if (url != null) {
            Glide.with(BookApplication.getInstance())
                    .setDefaultRequestOptions(AppUtils.loadingRequestOptions())
                    .load(getImageUrl(url))
                    .error(errorRes)
                    .placeholder(loadingRes)
                    .apply(new RequestOptions().circleCrop())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The drawable is set on the view here and then again by the target,
                            // because false is returned.
                            iv.setImageDrawable(resource);
                            return false;
                        }
                    })
                    .into(iv);
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundHead(ImageView iv, String url, int radius) {
        // An empty URL sets the fixed background at once, with no request. An existing local path
        // goes to loadRoundFromImageFile with the radius still in dp, which is converted there.
        // Anything else loads as a URL.
        int radiusPx = (int) (radius
                * Resources.getSystem().getDisplayMetrics().density);

        if (!TextUtils.isEmpty(url)) {
            if (new File(url).exists()) {
                loadRoundFromImageFile(iv, url, radius);
            } else {
                Glide.with(iv.getContext())
                        .load(getImageUrl(url))
                        .error(R.drawable.comm_f5f5f5_eight_bg)
                        .placeholder(R.drawable.comm_f5f5f5_eight_bg)
                        .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                        .into(iv);
            }
        } else {
            iv.setImageResource(R.drawable.comm_f5f5f5_eight_bg);
        }


    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundHead(ImageView iv, int resId, int radius) {
        // Loads a resource ID with center crop and rounded corners, without a placeholder or error
        // drawable.
        int radiusPx = (int) (radius
                * Resources.getSystem().getDisplayMetrics().density);

        Glide.with(iv.getContext())
                .load(resId)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                .into(iv);
    }


    /**
     * Reorders the arguments so resId serves as both the error and the placeholder drawable.
     */
    public static void loadCircle(ImageView iv, String url, int radius, int resId) {

        loadCircle(iv, url, resId, resId, radius);

    }

    /**
     * Same delegation as the four-argument loadCircle.
     */
    public static void loadHead(ImageView iv, String url, int radius, int resId) {

        loadCircle(iv, url, resId, resId, radius);

    }

    /**
     * Like loadRoundHead, but an empty URL does nothing at all, and resId is the error and
     * placeholder drawable.
     */
    public static void loadRound(ImageView iv, String url, int radius, int resId) {
        int radiusPx = (int) (radius
                * Resources.getSystem().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(url)) {
            if (new File(url).exists()) {
                loadRoundFromImageFile(iv, url, radius);
            } else {
                Glide.with(iv.getContext())
                        .load(getImageUrl(url))
                        .error(resId)
                        .placeholder(resId)
                        .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                        .into(iv);
            }
        }

    }

    /**
     * sign becomes part of Glide's cache key through ObjectKey, so passing a new value forces a
     * reload of a path whose file contents have changed. Only RoundedCorners is applied, with no
     * CenterCrop.
     */
    public static void loadRoundFromImageFile(ImageView iv, String photoLocalFilePath,
                                              int radius, String sign) {
        int radiusPx = (int) (radius
                * Resources.getSystem().getDisplayMetrics().density);
        Glide.with(iv.getContext())
                .load(photoLocalFilePath)
                .error(R.drawable.comm_load_f5f5f5_bg)
                .placeholder(R.drawable.comm_load_f5f5f5_bg)
                .signature(new ObjectKey(sign))
                .transform(new RoundedCorners(radiusPx))
                .into(iv);
    }

    /**
     * The fixed signature means later calls for the same path may reuse the cached result even if
     * the file has changed.
     */
    public static void loadRoundFromImageFile(ImageView iv, String photoLocalFilePath, int radius) {
        loadRoundFromImageFile(iv, photoLocalFilePath, radius, "sameSign");
    }

    /**
     * Loads the raw string as a bitmap with no URL filtering and sets it as the view's background.
     * SimpleTarget is created without dimensions, so the bitmap is decoded at its original size.
     */
    public static void loadImage(View bg, String image) {
        Glide.with(bg.getContext()).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(bitmap);
                bg.setBackground(drawable);
            }
        });
    }


    /**
     * Builds an android.resource URI from resId. A positive radius adds center crop and rounded
     * corners in pixels; otherwise the URI includes a drawable/ segment and no transformation is
     * applied.
     */
    public static void loadDrawable(Context context, int resId, ImageView iv, int radius) {
        if (radius > 0) {
            int radiusPx = (int) (radius * Resources.getSystem().getDisplayMetrics().density);
            Glide.with(context)
                    .setDefaultRequestOptions(AppUtils.loadingRequestOptions())
                    .load("android.resource://com.zhengjia.app/" + resId)
                    .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                    .into(iv);
        } else {
            Glide.with(context)
                    .setDefaultRequestOptions(AppUtils.loadingRequestOptions())
                    .load("android.resource://com.zhengjia.app/drawable/" + resId)
                    .into(iv);
        }

    }

    /**
     * With a positive radius, the resource URI is circle-cropped with the loading defaults.
     * Otherwise it loads plainly through the drawable/ URI. The listener is attached in both
     * branches.
     */
    public static void loadDrawableCircle(Context context, int resId, ImageView iv, int radius, RequestListener listener) {
        if (radius > 0) {
            Glide.with(context)
                    .setDefaultRequestOptions(AppUtils.loadingRequestOptions())
                    .load("android.resource://com.zhengjia.app/" + resId)
                    .apply(new RequestOptions().circleCrop())
                    .addListener(listener)
                    .into(iv);
        } else {
            Glide.with(context)
                    .load("android.resource://com.zhengjia.app/drawable/" + resId)
                    .addListener(listener)
                    .into(iv);

        }

    }

    /**
     * Same branching as the overload above, without a listener.
     */
    public static void loadDrawableCircle(Context context, int resId, ImageView iv, int radius) {
        if (radius > 0) {

            Glide.with(context)
                    .setDefaultRequestOptions(AppUtils.loadingRequestOptions())
                    .load("android.resource://com.zhengjia.app/" + resId)
                    .apply(new RequestOptions().circleCrop())
                    .into(iv);
        } else {
            Glide.with(context)
                    .load("android.resource://com.zhengjia.app/drawable/" + resId)
                    .into(iv);

        }

    }

    /**
     * Blurs with radius 50 after downsampling by 6, which keeps the blur cheap. The loading
     * defaults are applied after the blur transformation.
     */
    public static void loadBtimapTransform(Context context, String url, ImageView imageview) {

        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(50, 6));

        Glide.with(context)
                .asBitmap()
                .load(new GlideUrl(url))
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .apply(AppUtils.loadingRequestOptions())
                .into(imageview);
    }

    public static void loadBlurTransformation(Context context, String url, ImageView imageview) {

        // Blurs the image, then covers it with the color resource through
        // ColorFilterTransformation. The error drawable is set, but no placeholder.
        RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(50, 6),
                new ColorFilterTransformation(context.getResources().getColor(R.color.color_60000000)));

        Glide.with(context)
                .load(url)
                .error(R.drawable.comm_load_f5f5f5_bg)
                .apply(requestOptions).into(imageview);

    }

    /**
     * Same blur as loadBtimapTransform, applied to a resource ID instead of a URL.
     */
    public static void loadBlurTransformation(Context context, int url, ImageView imageview) {

        MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(50, 6));

        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .apply(AppUtils.loadingRequestOptions())
                .into(imageview);
    }


    /**
     * Returns "" for null and for any string without "http". A string containing it anywhere is
     * returned unchanged. For example, /sdcard/a.jpg gives "", while an https address is kept as
     * it is.
     */
    public static String getImageUrl(String url) {
        String result = "";
        if (url == null) {
            return result;
        }
        int resultA = url.indexOf("http");
        int resultB = url.indexOf("http");
        if (resultA != -1 || resultB != -1) {
            result = url;

        }

        return result;
    }

}
