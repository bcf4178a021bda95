/*
 * Reads the running app's own PackageInfo, with no extra flags, to return its version name or
 * version code. Despite its name, packageName returns versionName. Both methods print a
 * NameNotFoundException and then return their default value.
 */
package vellavio.android.com.depends.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageCodeNameUtils {

    /**
     * 获取当前app的版本名称
     * @return 获取异常时返回null
     */
    public static String packageName(Context context){
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            // Flags 0 fetch only the base PackageInfo fields, and versionName is one of them.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前app的版本code
     * @return 获取异常时返回 0
     */
    public static int packageCode(Context context){
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
