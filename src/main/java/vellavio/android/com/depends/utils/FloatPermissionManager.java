package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限管理
 */
public class FloatPermissionManager {
    private static FloatPermissionManager instance;

    public static FloatPermissionManager getInstance() {
        if (instance == null) {
            instance = new FloatPermissionManager();
        }
        return instance;
    }

    /**
     * True when the app may draw over other apps. Otherwise (Android 6.0+) opens the system
     * screen where the user can allow it, and returns false. Below 6.0 the manifest permission
     * is enough.
     */
    public boolean applyFloatWindow(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        return false;
    }
}
