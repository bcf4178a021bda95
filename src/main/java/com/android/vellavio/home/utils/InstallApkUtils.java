package com.android.vellavio.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载的 APK
 */
public class InstallApkUtils {

    /**
     * Opens the system installer for the APK. From Android 7.0 the file is handed over through
     * the app's FileProvider (authority packageName + ".cameraProvider").
     */
    public static void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getApplicationInfo().packageName + ".cameraProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Installs at once, except on Android 8.0+ when the app may not yet install packages: then
     * the listener is told so it can ask the user to allow unknown sources. Either runs on the
     * activity's UI thread, as the download reports its end from the thread that read it.
     */
    public static void installApkO(Activity activity, File apk, OnResultListener listener) {
        activity.runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !activity.getPackageManager().canRequestPackageInstalls()) {
                listener.onNeedOpenUnKnow(apk);
            } else {
                installApk(activity, apk);
            }
        });
    }

    public interface OnResultListener {
        void onNeedOpenUnKnow(File apk);
    }
}
