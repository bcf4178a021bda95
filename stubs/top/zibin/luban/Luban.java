// Stand-in for Luban's Luban: compresses images larger than the ignore size into the target folder by sampling them down with BitmapFactory and re-encoding them as JPEG.
package top.zibin.luban;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects image paths and Uris through the builder; `launch` then copies that list and works
 * through it on one background thread, posting a start and then a success or error callback per
 * item to a handler on the main looper. Each source is read wholly into memory: content Uris
 * through the content resolver, and file Uris and plain strings from the file itself. Images the
 * filter rejects, or of at most the ignore size, come back as the original file, or as a copy for
 * content Uris. Other images are sampled down and written as a new JPEG temp file in the target
 * folder or a cache subfolder.
 */
public class Luban {

    /** Images are sampled down by powers of two until their longer side is below this. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Object> sources = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        public Builder load(String path) {
            sources.add(path);
            return this;
        }

        /**
         * Images of this many kilobytes or fewer are handed back as they are.
         */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Compresses the loaded images one after another on a worker thread and reports each one
         * on the main thread.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<Object> work = new ArrayList<>(sources);
            new Thread(() -> {
                for (Object source : work) {
                    main.post(() -> {
                        if (listener != null) listener.onStart();
                    });
                    try {
                        final File result = compress(source);
                        main.post(() -> {
                            if (listener != null) listener.onSuccess(result);
                        });
                    } catch (final Exception e) {
                        main.post(() -> {
                            if (listener != null) listener.onError(e);
                        });
                    }
                }
            }, "luban").start();
        }

        private File compress(Object source) throws IOException {
            String path;
            byte[] data;
            File original = null;
            if (source instanceof Uri && !ContentResolver.SCHEME_FILE.equals(((Uri) source).getScheme())) {
                Uri uri = (Uri) source;
                path = uri.getPath();
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                data = readAll(in);
            } else {
                path = source instanceof Uri ? ((Uri) source).getPath() : (String) source;
                original = new File(path);
                data = readAll(new FileInputStream(original));
            }

            boolean wanted = predicate == null || predicate.apply(path);
            if (!wanted || data.length <= ignoreSizeKb * 1024L) {
                // Left as it is; a content Uri has no file of its own, so its bytes are copied.
                return original != null ? original : write(data, extensionOf(path));
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            while (longSide / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                throw new IOException("cannot decode image " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            bitmap.recycle();
            return write(out.toByteArray(), ".jpg");
        }

        private File write(byte[] data, String extension) throws IOException {
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = File.createTempFile("luban_", extension, dir);
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file;
        }

        private static String extensionOf(String path) {
            int dot = path == null ? -1 : path.lastIndexOf('.');
            return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot) : ".jpg";
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }
    }
}
