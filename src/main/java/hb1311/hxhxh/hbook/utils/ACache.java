/*
 * Stores each key's value in its own file inside an ACache folder under the app's cache directory.
 * get returns one shared ACache per folder path, and every read and write locks that instance, so
 * threads using the same cache never touch a file at the same time. Strings are stored as raw
 * UTF-8 bytes and other values through Java serialization. A value must be read back with the
 * getter that matches how it was put.
 */
package hb1311.hxhxh.hbook.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个 key 一个文件，放在 cache/ACache 下
 */
public class ACache {

    /**
     * Instances are keyed by absolute folder path, so every context of one app resolves to the
     * same instance.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        // This is the lookup path, and the folder itself is created lazily in file().
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the decimal text of key.hashCode(). mkdirs recreates the folder if the
        // system cleared the cache directory.
        dir.mkdirs();
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // Each put overwrites the whole file. Failures are only printed, so callers cannot
            // tell that a write failed.
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length, and the loop keeps reading because one read
            // may return fewer bytes. If the file ends early, only the bytes actually read are
            // decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Callers cast the result. A file that fails to deserialize, for example one written
            // by the string put, yields null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // Returns false when no file existed for the key.
        return file(key).delete();
    }

    public synchronized void clear() {
        // listFiles gives null while the folder does not exist yet, and clear then does nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
