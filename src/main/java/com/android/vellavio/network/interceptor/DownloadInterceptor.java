package com.android.vellavio.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Tells the listener the length of a download and, as its body is read, the percentage read.
 */
public class DownloadInterceptor implements Interceptor {

    private final DownLoadListener mListener;

    public DownloadInterceptor(DownLoadListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // An error answer is not the file: it is passed on as it came, and the caller fails.
        if (!response.isSuccessful()) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), mListener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody mBody;
        private final DownLoadListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, DownLoadListener listener) {
            mBody = body;
            mListener = listener;
            mListener.onStart(body.contentLength());
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long totalRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        long length = contentLength();
                        if (read == -1) {
                            // 100 is told only at the end of the body, once every byte has been
                            // handed on to the reader.
                            mListener.onProgress(100);
                        } else if (length > 0) {
                            totalRead += read;
                            mListener.onProgress((int) (totalRead * 99 / length));
                        }
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
