/*
 * Connects the activity to UpdateService and reacts to the end of the download. When the binding
 * arrives it hands the progress listener to the service and registers success and cancel
 * callbacks. On success the APK goes to InstallApkUtils. If that reports that installing from
 * unknown sources is not allowed, a TipDialog offers to open the system permission screen. On
 * cancel the connection unbinds itself, and a disconnect does nothing.
 */
package com.android.vellavio.home.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;

import com.android.vellavio.home.inter.UpdateVersionProgress;
import com.android.vellavio.home.utils.InstallApkUtils;
import com.android.vellavio.home.view.TipDialog;

import java.io.File;

public class DownServiceConnection implements ServiceConnection {
    private Activity mActivity;
    private UpdateVersionProgress mListener;
    private UpdateService mUpdateService;
    private File mInstallApkFile;

    public DownServiceConnection(Activity activity, UpdateVersionProgress listener) {
        mActivity = activity;
        mListener = listener;

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast only works when the binder is the service's own DownBinder, which is the case
        // for a binding in the same process. getService also stores mListener inside the service,
        // so progress reaches the dialog only from this point on.
        mUpdateService = ((UpdateService.DownBinder) service).getService(mListener);
        mUpdateService.setmOnDownLoadSuccessListener(new UpdateService.OnDownLoadSuccessListener() {
            @Override
            public void onSuccess(File file) {
                // Runs when the service reports 100 percent. Any follow-up after the permission
                // screen is left to the activity.
                InstallApkUtils.installApkO(mActivity, file, new InstallApkUtils.OnResultListener() {
                    @Override
                    public void onNeedOpenUnKnow(File file) {
                        mInstallApkFile = file;
                        TipDialog.newInstance(mActivity).setTitle("提示")
                                .setContent("安装应用需要打开安装未知来源应用权限，请去设置中开启权限")
                                .setOnConfirmListener(new TipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(TipDialog dialog) {
                                        // The "package:" URI opens the unknown-sources setting for
                                        // this app only. The result comes back to the activity's
                                        // onActivityResult under request code 10086.
                                        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                        mActivity.startActivityForResult(intent, 10086);
                                        dialog.dismiss();
                                    }
                                }).build();
                    }
                });
            }

            @Override
            public void onCancel() {
                try {
                    // UpdateService.stopUpdate triggers this after a success, a failure or a
                    // missing file length. unbindService throws IllegalArgumentException if the
                    // connection is no longer registered, and the empty catch discards that.
                    mActivity.unbindService(DownServiceConnection.this);
                } catch (Exception e) {
                }

            }
        });

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
