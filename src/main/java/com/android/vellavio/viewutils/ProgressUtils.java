/*
 * Shows and hides one app-wide, non-cancelable progress dialog held in a static field.
 */
package com.android.vellavio.viewutils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtils {
    public static ProgressDialog progressDialog;

    /**
     * 公式描述：  隐藏进度条
     */
    public static void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if(progressDialog!=null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
    /**
     * 公式描述：  展示进度条
     */
    public static void showProgressDialog(Context context, String msg) {
        if(progressDialog!=null){
            if(progressDialog.isShowing()){
                // A dialog that is already showing is left as it is, so its message is not
                // updated.
                return ;
            }
        }
        // The dialog is reused only when its context is the one passed in; otherwise a new one is
        // built.
        if (progressDialog == null || progressDialog.getContext() != context) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }
}
