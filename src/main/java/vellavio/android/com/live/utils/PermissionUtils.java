/*
 * Reports whether every permission in the array is granted, checking each with ContextCompat and
 * returning false at the first refused one; an empty array gives true.
 */
package vellavio.android.com.live.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查工具
 */
public class PermissionUtils {

    /**
     * 一组权限是否全部已授予
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
