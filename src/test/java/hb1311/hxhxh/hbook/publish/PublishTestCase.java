/*
 * Prepares the device side of the publish tests. Before each test it installs a media store backed
 * by an in-memory SQLite table, creates DCIM/Camera, and points uploads at the test server. photo,
 * video and audio write a file into that folder and register a row through the ContentResolver, so
 * the app's pickers and queries find it. editing then opens the picture editor with image beans
 * built from such files. The @Before step must run before any helper, since each helper writes
 * under dcim.
 */
package hb1311.hxhxh.hbook.publish;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import hb1311.hxhxh.hbook.AppTestCase;
import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.release.PictureEditingActivity;
import hb1311.hxhxh.hbook.utils.AppUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * 发布测试的共用步骤：手机相册（媒体库）里的文件、带着图片打开发布编辑页
 */
abstract class PublishTestCase extends AppTestCase {

    /** 相册所在的目录 */
    protected File dcim;

    /**
     * Runs before every test. Each run builds a new provider with a new in-memory database, so
     * media rows never carry over between tests.
     */
    @Before
    public void deviceMedia() {
        // 媒体库：一个真的内容提供者（SQLite 表），app 和选择器都经 ContentResolver 查它
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dcim.mkdirs();
        // 新启动的 app：上传地址由 app/init 给出
        BookApplication.upload_domains = server.base();
    }

    /** 像 ImagePreviewActivity 的“下一步”那样，带着这些图片打开发布编辑页 */
    protected PictureEditingActivity editing(File... photos) {
        // One bean per file, in argument order.
        ArrayList<NoteReleaseData.NoteImageBean> beans = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            NoteReleaseData.NoteImageBean bean = new NoteReleaseData.NoteImageBean();
            bean.setImage_url(photos[i].getPath());
            // The size is read from the file itself, e.g. "400*300" for a 400x300 photo.
            bean.setImage_size(AppUtils.getPictureSize(photos[i].getPath()));
            bean.setImage_tag_list(new ArrayList<>());
            // Sort positions are 1-based: the first photo gets 1.
            bean.setImage_sort(i + 1);
            beans.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditingActivity.class);
        intent.putExtra("note_type", 1);
        intent.putParcelableArrayListExtra("noteImageBeans", beans);
        return (PictureEditingActivity) open(intent);
    }

    /** 拍下一张 PNG 照片，存进相册并登记到媒体库 */
    protected File photo(String name, int width, int height) throws IOException {
        File file = new File(dcim, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Each pixel takes red from x, green from y and blue from the name length. In a
                // 400-wide "a.png", x = 200 gives red 200*255/400 = 127, and the 5-character name
                // gives blue 200.
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | name.length() * 40);
            }
        }
        ImageIO.write(image, "png", file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, values);
        return file;
    }

    /** 一段视频（文件内容任意，第一帧交给 MediaMetadataRetriever），登记到媒体库 */
    protected File video(String name, long durationMs) throws IOException {
        // The bytes carry no media; only the frame registered below gives the video a picture.
        File file = write(name, 4096);
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        // Robolectric 的 getFrameAtTime() 取第 1 微秒的帧
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // The duration column is set by its plain name "duration".
        values.put("duration", durationMs);
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, values);
        return file;
    }

    /** 一首本地音乐，登记到媒体库 */
    protected File audio(String name, long durationMs) throws IOException {
        File file = write(name, 2048);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put("duration", durationMs);
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, values);
        return file;
    }

    private File write(String name, int size) throws IOException {
        File file = new File(dcim, name);
        byte[] data = new byte[size];
        // Every byte equals the name length, so a file named "a.mp3" holds only the byte 5.
        Arrays.fill(data, (byte) name.length());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Counts the insertions made by this test instance. JUnit creates a new instance for each
     * test, so the count restarts at 0.
     */
    private int added;

    private void insert(Uri uri, File file, ContentValues values) {
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // 后放进相册的排在前面
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000 + added++);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /**
     * 手机的媒体库（MediaStore 的 "media" 提供者）：一张 SQLite 表，按地址分图片、音频、视频，
     * MediaStore.Files 的地址查全部
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory and without a backing file; it lives as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // One table holds images, audio and video alike, and media_type tells them apart.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " mime_type TEXT, media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER,"
                    + " _size INTEGER, date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        /**
         * Picks the type from the URI path. The images URI's path contains "/images/" and gives
         * MEDIA_TYPE_IMAGE (1). A URI with none of the three segments, such as the Files URI,
         * gives 0.
         */
        private static int mediaType(Uri uri) {
            String path = uri.getPath();
            return path.contains("/images/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : path.contains("/audio/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                    : path.contains("/video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : 0;
        }

        /**
         * Adds the type filter for typed URIs. For the images URI and the selection "mime_type=?",
         * the result is "media_type=1 AND (mime_type=?)". The parentheses keep an OR in the
         * caller's selection inside the filter. Type 0 returns the selection unchanged, null
         * included, so every row matches.
         */
        private static String where(Uri uri, String selection) {
            int type = mediaType(uri);
            if (type == 0) {
                return selection;
            }
            return "media_type=" + type + (selection == null ? "" : " AND (" + selection + ")");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Grouping and having are not used; projection, arguments and sort order pass straight
            // to SQLite.
            return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // media_type comes from the URI and overwrites any value the caller put in.
            values.put("media_type", mediaType(uri));
            // The new row id is appended to the URI. If SQLite rejects the row, insert returns -1
            // and that id is appended instead.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", where(uri, selection), args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, where(uri, selection), args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }
    }
}
