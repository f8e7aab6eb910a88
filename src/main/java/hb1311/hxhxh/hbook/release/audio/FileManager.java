/*
 * Lists the audio files in the device's shared media store as Music objects, newest first.
 * getInstance creates one shared FileManager bound to the application context, so holding it does
 * not keep an activity alive. getMusics runs one query and copies the name, path, duration and
 * size columns of each row into a new Music.
 */
package hb1311.hxhxh.hbook.release.audio;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地媒体库查询：列出手机里的音乐
 */
public class FileManager {
    private static FileManager instance;
    private ContentResolver mContentResolver;

    private FileManager(Context context) {
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Once an instance exists, later calls return it and ignore their context argument.
     */
    public static FileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取本机音乐列表
     */
    public List<Music> getMusics() {
        List<Music> musics = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };
        // Sorting by DATE_ADDED descending puts the most recently added track at index 0.
        Cursor cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // The resolver can return null instead of a cursor, and callers then get an empty list
        // rather than null.
        if (cursor == null) {
            return musics;
        }
        try {
            while (cursor.moveToNext()) {
                Music music = new Music();
                // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is
                // absent, which ends the loop.
                music.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                music.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                music.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                music.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
                musics.add(music);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }
        return musics;
    }
}
