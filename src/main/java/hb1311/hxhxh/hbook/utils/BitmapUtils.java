package hb1311.hxhxh.hbook.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.ImageItem;

import hb1311.hxhxh.hbook.BookApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：水印、选图后的压缩与方向校正、真实路径
 */
public class BitmapUtils {

    /** 选图处理后长边的最大像素 */
    private static final int MAX_SIDE = 2048;

    /**
     * 把水印画到原图右下角；水印比原图宽时按原图宽度的一半缩放
     */
    public static Bitmap createWaterMaskImage(Bitmap src, Bitmap watermark) {
        if (src == null) {
            return null;
        }
        // Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is drawn on and src stays
        // untouched. A null watermark returns the plain copy.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark == null) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        int srcW = result.getWidth();
        int srcH = result.getHeight();
        float scale = 1f;
        // Scaling starts once the watermark is wider than half the source. A 600-wide mark on a
        // 1000-wide image scales by 500/600 ≈ 0.83 and is drawn 500 wide, while a 400-wide mark
        // keeps its size.
        if (watermark.getWidth() > srcW / 2) {
            scale = (srcW / 2f) / watermark.getWidth();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The margin is 1/40 of the width, taken from both the right and the bottom edges. At
        // width 1000 it is 25 pixels, so the scaled mark above starts at x = 1000 − 500 − 25 =
        // 475. Scaling is applied before translation, so the offsets use the scaled size.
        float margin = srcW / 40f;
        matrix.postTranslate(srcW - watermark.getWidth() * scale - margin, srcH - watermark.getHeight() * scale - margin);
        canvas.drawBitmap(watermark, matrix, null);
        return result;
    }

    /**
     * 读取选中的图片：按长边 MAX_SIDE 采样、按 EXIF 旋转后另存，返回新图片的 ImageItem
     */
    public static ImageItem getBitmap(Context context, ImageItem imageItem) throws FileNotFoundException {
        String path = imageItem.path;
        if (!isTruePath(path)) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the long side divided by it is at most 2048: for 5000×3000
        // it goes 1 (5000), 2 (2500), 4 (1250), so the sample is 4. An unreadable header leaves
        // the loop at 1, and the full decode below then returns null and throws.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new FileNotFoundException(path);
        }
        // EXIF is read from the original file because the decoded bitmap carries no orientation.
        // Mirrored orientations map to 0 and are left as they are.
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Rotating by 90 or 270 swaps the width and height. Filtering smooths the resampled
            // pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // 每张存成各自的文件（FileUtil.saveImage 按秒命名，同一秒里处理的几张会互相覆盖）
        File file = FileUtil.saveFile(context, "_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the copy is only downsampled and
            // rotated, never compressed with loss.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write errors surface as FileNotFoundException on the original path, so callers
            // handle a single exception type.
            throw new FileNotFoundException(path);
        }
        String savePath = file.getPath();
        ImageItem item = ImageItem.withPath(context, savePath);
        item.path = savePath;
        return item;
    }

    private static int readDegree(String path) {
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL, and an unreadable file also
            // gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 是否是存在的本地文件路径
     */
    public static boolean isTruePath(String path) {
        return path != null && FileUtil.isExists(path);
    }

    /**
     * 把 file:// 或 content:// 形式转换为本地文件路径
     */
    public static String getTruePath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        if (path.startsWith("content://")) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor. A provider without a DATA column throws in
            // getColumnIndexOrThrow, which is caught.
            try (Cursor cursor = BookApplication.getInstance().getContentResolver()
                    .query(Uri.parse(path), projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}
