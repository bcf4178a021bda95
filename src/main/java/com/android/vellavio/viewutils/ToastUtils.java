/*
 * Reuses one static Toast for every message. Each call replaces the text and duration of that
 * toast instead of creating another one.
 */
package com.android.vellavio.viewutils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast;

    public static void showShort(Context context, String msg) {
        // The context matters only on the first call, when the shared toast is created; later
        // calls ignore it.
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            // The duration is reset on each call because the shared toast may last have been used
            // with LENGTH_LONG.
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showShort(Context context, int val) {
        if (mToast == null) {
            // The int is shown as its decimal text.
            mToast = Toast.makeText(context, val + "", Toast.LENGTH_SHORT);
        } else {
            mToast.setText(val + "");
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showLong(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            // Sets the long duration again, since the shared toast may last have been set to
            // LENGTH_SHORT.
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void showLong(Context context, int val) {
        if (mToast == null) {
            mToast = Toast.makeText(context, val + "", Toast.LENGTH_LONG);
        } else {
            mToast.setText(val + "");
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
