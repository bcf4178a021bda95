/*
 * Shows short or long toasts through one shared static Toast, so a new message replaces the text
 * of the current toast instead of queuing another. The first call creates the toast with its
 * Context. Later calls reuse it and update only the text and duration, so the Context passed to
 * them is not used.
 */
package vellavio.android.com.depends.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Created lazily on the first show and never cleared. It keeps the Context from that first
     * call.
     */
    private static Toast mToast;
    public static void showShort(Context context, String msg){
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            // The duration is set on every call because the shared toast may last have been shown
            // with the long duration.
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
    
    public static void showShort(Context context, int resid) {
        if (mToast == null) {
            // The id names a string resource, which makeText and setText(int) both load.
            mToast = Toast.makeText(context, resid, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resid);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
    
    public static void showLong(Context context, String msg){
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
    
    public static void showLong(Context context, int resid) {
        if (mToast == null) {
            mToast = Toast.makeText(context, resid, Toast.LENGTH_LONG);
        } else {
            mToast.setText(resid);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
