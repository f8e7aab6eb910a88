/*
 * Builds the storage paths this app writes to and writes bitmaps to them. When external storage is
 * mounted it uses a subfolder of the public Pictures folder (DCIM for saveSdkFile), and otherwise
 * the app's private files directory. It also copies and deletes files, adds or removes MediaStore
 * rows for those files, and renders Views into bitmaps. The create and save path methods only
 * return a File or a path, so the caller must write the data before registering it with
 * addMediaStore or insertIntoMediaStore. layoutView must run before loadBitmapFromView, which
 * reads the View's current size.
 */
package hb1311.hxhxh.hbook.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    public final static String FOLDER_NAME="book";
    private static final String TAG = "FileUtil";
    public static final String CAMERA_NAME="Camera";
    /**
     * These three values are read once, when the class is loaded, so a later mount or unmount does
     * not change them; isSDAvailable, by contrast, asks again on each call.
     */
    private final static String SD_PATH = Environment.getExternalStorageDirectory().getPath();
    private final static String DATA_PATH = Environment.getDataDirectory().getPath();
    private final static String SD_STATE = Environment.getExternalStorageState();

    /**
     * Uses the cached SD_STATE, so the result stays the same for the life of the process, for
     * example "<external root>/book/", with a trailing separator that callers can append a file
     * name to.
     */
    public static String getAppPath() {
        StringBuilder mStringBuilder = new StringBuilder();
        if (SD_STATE.equals(Environment.MEDIA_MOUNTED)) {
            mStringBuilder.append(SD_PATH);
        } else {
            mStringBuilder.append(DATA_PATH);
        }
        mStringBuilder.append(File.separator).append(FOLDER_NAME).append(File.separator);
        return mStringBuilder.toString();
    }

    /**
     * Deletes depth-first: each directory's children are removed before the directory itself,
     * because a directory that still has entries cannot be deleted; a path that does not exist is
     * ignored.
     */
    public static void deleteFile(String localPath) {
        File file = new File(localPath);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                String[] strings = file.list();
                for (String s : strings)
                    deleteFile(localPath + File.separator + s);
                file.delete();
            }
        }
    }

    /**
     * True for both files and directories.
     */
    public static boolean isExists(String url) {
        File file = new File(url);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The file name comes from createFile, so two calls in the same second get the same path and
     * the second write replaces the first.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        File file = createFile(context, FOLDER_NAME);

        //通过io流的方式来压缩保存图片
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string tells the caller the write failed; on success the full path is
            // returned.
            return "";
        }
        return file.getPath();
    }

    public static String saveAllImage(Context context, Bitmap bitmap) {
        String filePath = null;
        String pinPath = null;
        // The stamp follows the pattern yyyyMMdd_HHmmss, 15 characters with no separators other
        // than the underscore, so names sort in time order.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        if (isSDAvailable()) {
            // Images are grouped into one subfolder per day, named by
            // TimeUtils.getCurrentTimeYMD2(), under Pictures/book or under the private files
            // directory.
            String pictureFolderName = getPictureFolderName(FileUtil.FOLDER_NAME);
            pinPath = pictureFolderName + File.separator + TimeUtils.getCurrentTimeYMD2();
        } else {
            String path = context.getFilesDir().getPath();
            pinPath = path + File.separator + TimeUtils.getCurrentTimeYMD2();
        }
        File dir = new File(pinPath);
        if (!dir.exists()) {
            // mkdir creates only the last level; its parent exists already, either made by
            // getPictureFolderName or as the app's files directory.
            dir.mkdir();

        }

        filePath = pinPath + File.separator + timestamp + ".jpg";

        File file = null;
        file = new File(filePath);

        //通过io流的方式来压缩保存图片
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getPath();
    }

    public static String saveImage(Context context, Drawable drawable) {
        // Takes the drawable's current state and casts it, so the drawable must resolve to a
        // BitmapDrawable or a ClassCastException is thrown.
        Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();

        File file = createFile(context, FOLDER_NAME);
        //通过io流的方式来压缩保存图片
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getPath();
    }

    //保存logo
    public static String saveLogo(Context context, Bitmap bitmap) {
        String filePath = null;
        if (isSDAvailable()) {
            // The name is fixed, so each call overwrites the same logo.png.
            filePath = getPictureFolderName(FOLDER_NAME) + File.separator + "logo.png";
        } else {
            filePath = context.getFilesDir().getPath() + File.separator + "logo.png";
        }

        File file = new File(filePath);
        //通过io流的方式来压缩保存图片
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getPath();
    }


    /**
     * Only builds and returns the path "<folder>/<fileName>.mp4"; no file is created here.
     */
    public static String saveVideo(Context context, String fileName) {
        String stringBuffer = null;
        if (isSDAvailable()) {
            String pictureFolderName = getPictureFolderName(FOLDER_NAME);
            stringBuffer = pictureFolderName + File.separator + fileName + ".mp4";
        } else {
            stringBuffer = context.getFilesDir().getPath() + File.separator + fileName + ".mp4";
        }
        return stringBuffer;
    }

    /**
     * Resolves DCIM/<folderName>, creating any missing parent directories with mkdirs, and returns
     * an empty string if the directory cannot be created.
     */
    public static String geCameraFolderName(String folderName) {
        File rootFile = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File pictureFile = new File(rootFile, folderName);
        if (!pictureFile.exists()) {// 判断当前要创建的目录是否存在
            if (!pictureFile.mkdirs()) {// 如果不存在，就创建
                return "";
            }
        }
        return pictureFile.getAbsolutePath();
    }

    /**
     * Same as geCameraFolderName but under the public Pictures directory.
     */
    public static String getPictureFolderName(String folderName) {
        File rootFile = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File pictureFile = new File(rootFile, folderName);
        if (!pictureFile.exists()) {// 判断当前要创建的目录是否存在
            if (!pictureFile.mkdirs()) {// 如果不存在，就创建
                return "";
            }
        }
        return pictureFile.getAbsolutePath();
    }

    /**
     * 判断SDCard是否可用
     */
    public static boolean isSDAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns an unwritten File named "<timestamp>.jpg" in folderName under Pictures, or in the
     * private files directory when storage is not mounted; there folderName is not used.
     */
    public static File createFile(Context context, String folderName) {
        File file = null;
        String path = null;
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        if (isSDAvailable()) {
            String pictureFolderName = getPictureFolderName(folderName);
            path = pictureFolderName + File.separator + timestamp + ".jpg";
        } else {
            path = context.getFilesDir().getPath() + File.separator + timestamp + ".jpg";
        }

        file = new File(path);
        return file;
    }

    public static File createOldFile(Context context, String folderName, String urlName) {
        File file = null;
        // Keeps the last path segment without its extension. For "a/b/photo.png" the last "/" is
        // at 3 and the last "." is at 9, so the name is "photo". For "a.b/photo" the only dot
        // comes before the slash, so the whole tail "photo" is kept, and with no slash at all, i
        // is -1 and the name starts at index 0.
        int i = urlName.lastIndexOf("/");
        String imageName = urlName.substring(i + 1, urlName.lastIndexOf(".") > i ? urlName.lastIndexOf(".") : urlName.length());

        String path = null;
        if (isSDAvailable()) {
            String pictureFolderName = getPictureFolderName(folderName);
            path = pictureFolderName + File.separator + imageName + ".jpg";
        } else {
            path = context.getFilesDir().getPath() + File.separator + imageName + ".jpg";
        }
        file = new File(path);
        return file;
    }

    /**
     * Like createFile, but the caller supplies the suffix, including its dot, and the folder is
     * always book.
     */
    public static File saveFile(Context context, String suffix) {
        File file = null;
        String path = null;
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        if (isSDAvailable()) {
            String pictureFolderName = getPictureFolderName(FOLDER_NAME);
            path = pictureFolderName + File.separator + timestamp + suffix;
        } else {
            path = context.getFilesDir().getPath() + File.separator + timestamp + suffix;
        }
        file = new File(path);
        return file;
    }

    /**
     * Puts the file in DCIM/Camera rather than Pictures, so it lands beside the device's own
     * camera output.
     */
    public static File saveSdkFile(Context context, String suffix) {
        File file = null;
        String path = null;
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        if (isSDAvailable()) {
            String pictureFolderName = geCameraFolderName(CAMERA_NAME);
            path = pictureFolderName + File.separator + timestamp + suffix;
        } else {
            path = context.getFilesDir().getPath() + File.separator + timestamp + suffix;
        }
        file = new File(path);
        return file;
    }

    /**
     * Returns false without opening anything when the source is missing, is not a regular file, or
     * cannot be read; any exception during the copy also gives false.
     */
    public static boolean copyFile(String formFile, String toFile) {
        try {
            //源文件
            File fromFile = new File(formFile);
            if (!fromFile.exists()) {
                return false;
            }
            if (!fromFile.isFile()) { //判断是否是文件
                return false;
            }
            if (!fromFile.canRead()) { //判断文件是否可读
                return false;
            }
            FileInputStream fosFrom = new FileInputStream(formFile);
            //目的文件
            FileOutputStream fosTo = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;

            // Writes only the c bytes just read, so a shorter last chunk is copied exactly: a
            // 2500-byte file is read as 1024, 1024 and 452.
            while ((c = fosFrom.read(bt)) != -1) {  //读取
                fosTo.write(bt, 0, c);
            }
            //关闭输入，输出流
            fosFrom.close();
            fosTo.flush();
            fosTo.close();

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void deleteSdkPictures(Context context, String url) {
        // Removes the file first, then any image row and any video row whose DATA column equals
        // the path; the "=?" selection binds url as an argument instead of splicing it into the
        // query.
        deleteFile(url);
        context.getContentResolver().delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                new String[]{url});
        context.getContentResolver().delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?",
                new String[]{url});
    }

    /**
     * Registers an image that already exists on disk; its size is read from the file at call time,
     * so call this after the write has finished.
     */
    public static void addMediaStore(Context context, File file, String title) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values1 = new ContentValues(5);
        values1.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values1.put(MediaStore.Images.ImageColumns.DATA, file.getPath());
        // MediaStore keeps this column in seconds, hence the millisecond clock divided by 1000.
        values1.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values1.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        values1.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values1);
    }

    /**
     * The video equivalent of addMediaStore; it is also called after the file has been written, so
     * the recorded size is correct.
     */
    public static void insertIntoMediaStore(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        Uri external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        context.getContentResolver().insert(external, values);
    }


    /**
     * 测量将要被截屏的View的宽和高
     */
    public static void layoutView(View v, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int viewWidth = dm.widthPixels;
        int viewHeight = dm.heightPixels;
        // Lays the view out at full screen size first, so it has bounds before it is measured.
        v.layout(0, 0, viewWidth, viewHeight);
        // AT_MOST lets the view shrink to its content but never exceed the screen; the final
        // layout then fixes it at the measured size.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(viewWidth,
                View.MeasureSpec.AT_MOST);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(viewHeight,
                View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 生成将要被截屏的View的Bitmap
     */
    public static Bitmap loadBitmapFromView(View v) {
        // The view must already have a non-zero size, for example from layoutView, because
        // createBitmap throws IllegalArgumentException for a width or height of zero.
        int width = v.getWidth();
        int height = v.getHeight();
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.layout(0, 0, width, height);
        v.draw(c);
        return bitmap;
    }
}
