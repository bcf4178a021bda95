/*
 * Closes the download notification when a broadcast with the notification_cancel action arrives.
 */
package com.android.vellavio.home.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载通知的点击与删除：收起下载通知
 */
public class DownReceiver extends BroadcastReceiver {
    /**
     * The id UpdateService posts its download notification under.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 1234;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; the constant string comes first, so a null action simply
        // compares false.
        if ("notification_cancel".equals(intent.getAction())) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling an id with no notification posted does nothing.
            manager.cancel(DOWNLOAD_NOTIFICATION_ID);
        }
    }
}
