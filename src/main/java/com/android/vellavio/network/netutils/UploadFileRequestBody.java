/*
 * Streams a file to OkHttp as an octet-stream request body, in chunks of at most SEGMENT_SIZE
 * bytes. After each chunk it flushes the sink and reports the running byte count to the listener.
 * contentLength and writeTo each read the file's length when they run.
 */
package com.android.vellavio.network.netutils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * The bytes of a file as a request body, telling its listener how many bytes have been written.
 */
public class UploadFileRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 2048;

    private final File mFile;
    private final ProgressListener mListener;

    public UploadFileRequestBody(File file, ProgressListener listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long progress = 0;
        try (Source source = Okio.source(mFile)) {
            long read;
            // Each pass moves up to 2048 bytes into the sink's buffer, and read returns -1 at end
            // of file. For example, a 5000-byte file reports 2048, then 4096, then 5000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                progress += read;
                sink.flush();
                // done is true only when the running count equals the length read before the loop.
                // An empty file never enters the loop, so the listener is not called at all.
                mListener.onProgress(progress, total, progress == total);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(long progress, long total, boolean done);
    }
}
