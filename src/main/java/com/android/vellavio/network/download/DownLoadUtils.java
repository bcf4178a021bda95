/*
 * Downloads a file from a URL into local storage. getInstance builds a dedicated Retrofit client
 * whose OkHttp interceptor receives the listener. download then streams the response on an io
 * thread and copies it to the target file on a computation thread, reporting failures to the same
 * listener's onFail. getInstance must run before download, because download uses the static
 * retrofit it creates.
 */
package com.android.vellavio.network.download;

import android.os.Environment;

import com.android.vellavio.BuildConfig;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.network.api.ApiService;
import com.android.vellavio.network.interceptor.DownLoadListener;
import com.android.vellavio.network.interceptor.DownloadInterceptor;
import com.android.vellavio.utils.Loger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.reactivestreams.Subscriber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownLoadUtils {
    private static DownLoadUtils mInstance;
    private static Retrofit retrofit;
    private static DownLoadListener mListener;
    private static final String BaseUrl = BuildConfig.app_global_address;
    private static final int DEFAULT_TIMEOUT = 15;

    private DownLoadUtils() {
    }

    /**
     * Lazy singleton without synchronization. Only the first call builds the client and stores the
     * listener; later calls return that first instance and ignore their own listener argument.
     */
    public static DownLoadUtils getInstance(DownLoadListener listener) {
        if (mInstance == null) {
            mListener = listener;
            //创建拦截器
            DownloadInterceptor downloadInterceptor = new DownloadInterceptor(listener);
            // Retries on connection failure and waits at most DEFAULT_TIMEOUT, 15 seconds, to
            // connect. Read and write timeouts are left at OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(downloadInterceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) //让retrofit支持rxjava2
                    .build();

            mInstance = new DownLoadUtils();
        }
        return mInstance;
    }

    /**
     * The response body becomes its byte stream, which doOnNext writes to the file; the success
     * handler on the main thread does nothing further. An error anywhere in the chain reaches
     * mListener.onFail with the throwable's message.
     */
    public static void download(String url, File file, Subscriber subscriber) {
        retrofit.create(ApiService.class)
                .download(url)
                .subscribeOn(Schedulers.io()) // 请求网络线程
                .unsubscribeOn(Schedulers.io()) //取消请求网络线程
                .map(resp -> resp.byteStream())//拿到数据流
                .observeOn(Schedulers.computation()) // 在计算线程做操作
                .doOnNext(inputStream -> writeFile(inputStream, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> { }, throwable -> mListener.onFail(throwable.getMessage()));
    }

    /**
     * Deletes any existing file, then copies in 10240-byte chunks until read returns -1. Write
     * errors are reported through mListener.onFail instead of being thrown, so the Rx chain still
     * completes normally.
     */
    private static void writeFile(InputStream inputStream, File file) {
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024*10];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            inputStream.close();
            fos.close();
        } catch (FileNotFoundException e) {
            mListener.onFail("FileNotFoundException");
        } catch (IOException e) {
            Loger.e("123","-------------cuowu ------"+e.getMessage());
            mListener.onFail("IOException");
        }
    }

    /**
     * Picks the app-specific external apk directory when external storage is mounted, otherwise an
     * apk folder under the internal files directory. The directory is created if missing, and the
     * returned path has no trailing separator.
     */
    public String getApkPath() {
        String directoryPath = "";
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //外部存储不可用
            directoryPath = ReadApplication.getInstance().getFilesDir() + File.separator + "apk";
        } else {
            //外部存储可用
            directoryPath = ReadApplication.getInstance().getExternalFilesDir("apk").getAbsolutePath();
        }
        File file = new File(directoryPath);
        Loger.e("123","--------------文件目录-----------"+directoryPath);
        if (!file.exists()) {//判断文件目录是否存在
            file.mkdirs();
        }
        return directoryPath;
    }

}
