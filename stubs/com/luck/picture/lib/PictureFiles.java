// Stand-in for PictureSelector 2.x (com.luck.picture.lib): file work behind obtainMultipleResult (copy, crop, compress).
package com.luck.picture.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择结果的文件处理，输出都在 cacheDir/PictureSelector 下。
 */
final class PictureFiles {

    private static int counter;

    private PictureFiles() {
    }

    private static File newFile(Context context, String prefix, String extension) {
        File dir = new File(context.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + "_" + (counter++) + "." + extension);
    }

    /** content:// 的图片复制成本地文件，file:// 直接用 */
    static File copyToCache(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The library reports the album file's own path. Here a content URI is copied into the app
        // cache, so LocalMedia paths point at private copies. The extension falls back to jpg when
        // the MIME type has no known extension.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File out = newFile(context, "picture_", extension == null ? "jpg" : extension);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取 " + uri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
        return out;
    }

    /** format 为 ".png" 时存 PNG，否则 JPEG */
    static File save(Context context, Bitmap bitmap, String prefix, String format) throws IOException {
        boolean png = format != null && format.equalsIgnoreCase(".png");
        File out = newFile(context, prefix, png ? "png" : "jpg");
        write(bitmap, out, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90);
        return out;
    }

    private static void write(Bitmap bitmap, File out, Bitmap.CompressFormat format, int quality) throws IOException {
        try (OutputStream output = new FileOutputStream(out)) {
            if (!bitmap.compress(format, quality, output)) {
                throw new IOException("无法写入 " + out);
            }
        }
    }

    /** {宽, 高} */
    static int[] imageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** 按长边不超过 maxSide 缩小读入，并按 EXIF 方向转正 */
    private static Bitmap decode(File file, int maxSide) throws IOException {
        int[] size = imageSize(file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(size[0], size[1]) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("无法解码 " + file);
        }
        int degrees;
        switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 按 ratioX:ratioY 居中裁剪（比例为 0 时保留整张），存为 JPEG */
    static File crop(Context context, File source, int ratioX, int ratioY) throws IOException {
        // The library lets the user adjust the crop in its uCrop screen. Here the crop is fixed at
        // the center, with no user step, on a copy that is downsampled by powers of two. For
        // example, a 5000 px long side is decoded with inSampleSize 2 to 2500 px, so the cut can
        // have fewer pixels than the original.
        Bitmap bitmap = decode(source, 2048);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if ((long) width * ratioY > (long) height * ratioX) {
                cropWidth = height * ratioX / ratioY;
            } else {
                cropHeight = width * ratioY / ratioX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        File out = newFile(context, "crop_", "jpg");
        write(cut, out, Bitmap.CompressFormat.JPEG, 90);
        return out;
    }

    /** 不超过 ignoreKb 的原样返回，否则缩到长边约 1280 存为 JPEG */
    static File compress(Context context, File source, int ignoreKb) throws IOException {
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        File out = newFile(context, "compress_", "jpg");
        // The library compresses through Luban. This stub always re-encodes as JPEG at quality 60
        // after power-of-two downsampling toward 1280 px, so a PNG source comes back as a JPEG.
        write(decode(source, 1280), out, Bitmap.CompressFormat.JPEG, 60);
        return out;
    }
}
