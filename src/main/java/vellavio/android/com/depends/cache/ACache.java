/*
 * Stores string values as UTF-8 files named by their key inside an ACache folder of the app's
 * cache directory. An instance only points at that folder, so every instance made by get sees the
 * same entries, and there is no in-memory copy to keep in step.
 */
package vellavio.android.com.depends.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地文件缓存：每个 key 存为缓存目录下的一个文件
 * The app's com.android.vellavio.helper.cache.ACache extends this class, so both names read and
 * write the same files.
 */
public class ACache {
    private static final String CACHE_DIR_NAME = "ACache";
    private static final String CHARSET = "UTF-8";
    private final File mCacheDir;

    protected ACache(Context context) {
        // The folder is not created here; put creates it on the first write.
        mCacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    /**
     * value must not be null, since its bytes are taken inside the write.
     */
    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            // Needed before the first write, when the folder does not exist yet; when it already
            // exists the call does nothing.
            mCacheDir.mkdirs();
            // Opening truncates the file, so a put replaces any earlier value under the key.
            out = new FileOutputStream(new File(mCacheDir, key));
            out.write(value.getBytes(CHARSET));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = new File(mCacheDir, key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read may return fewer bytes than the buffer holds, so chunks are appended until it
            // returns -1.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            // Decoding the collected bytes at once keeps a multi-byte UTF-8 character that spans
            // two chunks intact.
            return bytes.toString(CHARSET);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * True only when an entry existed and was deleted.
     */
    public boolean remove(String key) {
        return new File(mCacheDir, key).delete();
    }

    /**
     * Deletes every entry.
     */
    public void clear() {
        // listFiles returns null when the folder does not exist, for example before the first put.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
