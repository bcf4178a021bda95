/*
 * Downloads an APK from the "url" bind extra as soon as a client binds and shows the progress in
 * an ongoing custom notification. Progress events come through the DownLoadListener given to
 * DownLoadUtils.getInstance. Each event updates the notification (throttled), the bound
 * UpdateVersionProgress and, at 100 percent, the success listener. Clients first get mListener set
 * through DownBinder.getService and then register an OnDownLoadSuccessListener. Events that arrive
 * before either is set skip those callbacks. stopUpdate is the single end path: it removes the
 * notification and calls the success listener's onCancel.
 */
package com.android.vellavio.home.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.android.vellavio.R;
import com.android.vellavio.home.broadcast.DownReceiver;
import com.android.vellavio.home.inter.UpdateVersionProgress;
import com.android.vellavio.network.download.DownLoadUtils;
import com.android.vellavio.network.interceptor.DownLoadListener;
import com.android.vellavio.utils.Loger;

import java.io.File;

public class UpdateService extends Service {
    private String mUrl;
    private NotificationManager nm;
    private Notification.Builder mBuilder;
    private RemoteViews views;
    private int notificationId = 1234;


    private UpdateVersionProgress mListener;
    private File mApkFile;//下载的APK文件
    public String CHANNEL_ID = "123456";
    public String CHANNEL_NAME = "com.lyzf.android";


    @Override
    public IBinder onBind(Intent intent) {
        // getStringExtra returns null when the binding intent carries no "url" extra.
        mUrl = intent.getStringExtra("url");

        initNotification();
        DownLoadUtils mDownLoadUtils = DownLoadUtils.getInstance(new DownLoadListener() {
            @Override
            public void onStart(long length) {
                // Each new download records the reported length and resets the throttle state, so
                // the first progress event above 0 percent redraws the notification at once.
                FILE_LENGTH = length;
                mHistoryPOSTION = 0;
                mHistoryTIME = 0;
            }

            @Override
            public void onProgress(int percent) {

                // FILE_LENGTH stays -1 when onStart was never called or reported -1. The download
                // is then treated as unusable and shut down.
                if (FILE_LENGTH == -1) {
                    stopUpdate();
                    return;
                }

                //每两秒钟，进度变化1%，更新Notification，防止卡顿以及及时变化
                if (System.currentTimeMillis() - mHistoryTIME >= 2000 && percent > mHistoryPOSTION) {

                    // Reached only when at least 2000 ms have passed since the last redraw and the
                    // percent has risen. For example, after a redraw at 10% at time 0, a 12% event
                    // at 1500 ms is skipped, while 12% at 2100 ms redraws and moves both markers.
                    views.setTextViewText(R.id.tvProcess, "已下载" + percent + "%");
                    views.setProgressBar(R.id.pbDownload, 100, percent, false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //只在Android N及之后的版本调用(即Android7.0以上)
                        mBuilder.setCustomBigContentView(views);
                    } else {
                        mBuilder.setContent(views);
                    }
                    // Reusing notificationId replaces the existing notification rather than adding
                    // a new one.
                    nm.notify(notificationId, mBuilder.build());

                    mHistoryTIME = System.currentTimeMillis();
                    mHistoryPOSTION = percent;
                }
                // 通知更新view
                if (mListener != null) {
                    mListener.setDialogProgress(percent);
                }

                // Order matters here. installAPK and onSuccess receive the file first, then
                // stopUpdate removes the notification and fires onCancel, which makes
                // DownServiceConnection unbind.
                if (percent == 100) { //下载完成

                    if (mListener != null) {
                        mListener.installAPK(mApkFile);
                    }
                    if (mOnDownLoadSuccessListener != null) {
                        mOnDownLoadSuccessListener.onSuccess(mApkFile);
                    }
                    stopUpdate();

                }
            }

            @Override
            public void onFail(String errorMsg) {
                Loger.e("123", "------------下载错误-----" + errorMsg);
                // The partial file is deleted after the notification is removed, so a failed
                // download leaves no stale APK.
                stopUpdate();
                if (mApkFile != null) {
                    mApkFile.delete();
                }
            }
        });
        String apkPath = mDownLoadUtils.getApkPath();
        // The name is fixed, so any earlier download at the same path is deleted before the new
        // one starts.
        mApkFile = new File(apkPath, "VELLAVIO.apk");
        if (mApkFile.exists()) {
            mApkFile.delete();
        }
        Loger.e("123", "-------------mApkFile.delete------------" + mApkFile.exists());
        DownLoadUtils.download(mUrl, mApkFile, null);
        return new DownBinder();
    }

    public class DownBinder extends Binder {
        /**
         * Stores the caller's progress listener as a side effect. Calling getService again
         * replaces the previous listener.
         */
        public UpdateService getService(UpdateVersionProgress listener) {
            mListener = listener;
            return UpdateService.this;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    OnDownLoadSuccessListener mOnDownLoadSuccessListener;

    public void setmOnDownLoadSuccessListener(OnDownLoadSuccessListener mOnDownLoadSuccessListener) {
        this.mOnDownLoadSuccessListener = mOnDownLoadSuccessListener;
    }

    public interface OnDownLoadSuccessListener {
        void onSuccess(File file);

        void onCancel();
    }

    /**
     * Shared by onStart and onProgress above. -1 means no length is known yet, and the two history
     * fields hold the time and percent of the last notification redraw.
     */
    private long FILE_LENGTH = -1;
    private long mHistoryTIME = 0;
    private long mHistoryPOSTION = 0;

    private void initNotification() {
        nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            nm.createNotificationChannel(channel);
            mBuilder.setChannelId(CHANNEL_ID);
        }

        Intent intent = new Intent(this, DownReceiver.class);
        intent.setAction("notification_cancel");
        // The same broadcast with the action "notification_cancel" goes to DownReceiver when the
        // notification is tapped and when it is dismissed.
        PendingIntent pendIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        views = new RemoteViews(getPackageName(), R.layout.update);

        mBuilder.setWhen(System.currentTimeMillis())//控制该通知在message中的时间戳
                .setSmallIcon(R.drawable.ic_launcher)//控制状态条显示的小图标
                .setOngoing(true)
                .setOnlyAlertOnce(true)//进度每次刷新不再响铃
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), android.R.drawable.stat_sys_download))
                .setContentIntent(pendIntent)
                .setDeleteIntent(pendIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //只在Android N及之后的版本调用(即Android7.0以上)
            mBuilder.setCustomBigContentView(views);
        } else {
            mBuilder.setContent(views);
        }

        // getNotification is the pre-Jelly Bean way to build; build() replaces it from API 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            nm.notify(notificationId, mBuilder.build());
        } else {
            nm.notify(notificationId, mBuilder.getNotification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void stopUpdate() {
        // Called from several paths, so onCancel can run after onSuccess has already run.
        nm.cancel(notificationId);

        if (mOnDownLoadSuccessListener != null) {
            mOnDownLoadSuccessListener.onCancel();
        }
    }
}
