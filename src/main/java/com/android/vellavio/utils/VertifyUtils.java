/*
 * Static helpers that convert dp to pixels, check phone, email and whitespace-free formats, mask
 * phone numbers, decide whether to show the help screen after an install or update, classify file
 * extensions for download and check this app's permissions. conversionMobile relies on
 * IsMobileFormat, and getURLExtensionName yields the bare extension that isDownloadFile compares
 * against. isShowHelp keeps its state in the "helpMsg" SharedPreferences file.
 */
package com.android.vellavio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellavio.android.com.depends.DependsApplication;

public class VertifyUtils {
    /**
     * 公式描述：DP转像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, and 4.5 plus 0.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 公式描述：判断手机格式
     */
    public static boolean IsMobileFormat(String mobile) {
        // Blank input is rejected before the pattern runs.
        if (StringUtils.isBlank(mobile)) {
            return false;
        } else {
            // Requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
            return mobile.matches("^[1][34578]\\d{9}$");
        }
    }

    /**
     * 公式描述：判断格式,不允许空格
     */
    public static boolean isAddressFormat(String str) {
        String regex = "^[^\\s]+$";
        if (TextUtils.isEmpty(regex)) return false;
        // Any whitespace, or an empty string, fails because the pattern needs at least one
        // non-space character.
        return str.matches(regex);
    }

    /**
     * 方法描述：将手机号变成 189****5555格式
     */
    public static String conversionMobile(String strMobile) {
        String conversionStr;
        if (IsMobileFormat(strMobile)) {
            // Example: 18912345555 keeps 189, masks indexes 3 to 6 and keeps 5555 from index 7,
            // giving 189****5555. Input that fails the format is returned unchanged.
            conversionStr = strMobile.substring(0, 3) + "****" + strMobile.substring(7);
        } else {
            conversionStr = strMobile;
        }
        return conversionStr;
    }

    /*
     * 新安装软件，显示帮助界面
     * sharedpreferences文件名：helpMsg
     * last_installed_time：上次安装时间
     */
    public static boolean isShowHelp(Context context, boolean isShowSharePerference) {
        boolean isFirst = true;
        //1.获取SharedPreferences
        SharedPreferences preferences = context.getSharedPreferences("helpMsg",
                Context.MODE_PRIVATE);
        // The stored flag is true only before the first call, because every call ends by writing
        // false.
        isFirst = preferences.getBoolean("isShowHelp", true);
        SharedPreferences.Editor editor = preferences.edit();

        if (isShowSharePerference) {
            try {
                // Uses the modification time of the installed APK file. A time later than the
                // stored one marks a new install or update.
                long lastInstalledTime = new File(context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0).sourceDir)
                        .lastModified();

                long last_installed_time_temp = preferences.getLong("last_installed_time", 0);
                Loger.i("AAA", "AAA----last_installed_time_temp:" + last_installed_time_temp);
                // The stored time defaults to 0, so the first check counts as new. Saving the new
                // time makes the next call with the same APK return false.
                if (lastInstalledTime > last_installed_time_temp) {
                    editor.putLong("last_installed_time", lastInstalledTime);
                    isFirst = true;
                } else {
                    isFirst = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // When the package lookup fails, the help screen is not shown.
                isFirst = false;
            }
        }

        //3.保存没第一次运行的状态
        editor.putBoolean("isShowHelp", false);
        // A single apply saves both the install time written above and the cleared flag.
        editor.apply();
        return isFirst;
    }

    /**
     * 邮箱验证
     */
    public static boolean EmailFormat(String email) {
        Pattern pattern = null;
        Matcher matcher = null;
        boolean bool;
        String Regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        pattern = Pattern.compile(Regex);
        matcher = pattern.matcher(email);
        bool = matcher.matches();
        return bool;
    }

    //获取扩展名
    public static String getURLExtensionName(String url) {
        //得到url中的扩展名
        String extension = url;
        if (url != null && url.length() > 0) {
            int startName_index = url.lastIndexOf('.');
            // The dot must exist and must not be the last character, so "a/b.mp4" gives "mp4".
            // "file." and null or empty input come back unchanged.
            if (startName_index > -1 && startName_index < (url.length() - 1)) {
                extension = url.substring(startName_index + 1);
            }
        }
        return extension;
    }

    //区别是否能下载
    public static boolean isDownloadFile(String name) {
        String[] split = "apk|APK|zip|ZIP|rar|RAR|txt|TXT|doc|DOC|docx|DOCX|xlsx|XLSX|ppt|PPT|pptx|PPTX|mp4|MP4|mp3|MP3|png|PNG|jpg|JPG|gif|GIF".split("\\|");

        if (split != null && split.length > 0) {
            for (String s : split) {

                // Matching is exact and case-sensitive, and only all-lower or all-upper forms are
                // listed, so "Mp4" or ".mp4" returns false.
                if (s.equals(name)) {

                    return true;
                }
            }
        }

        return false;
    }


    public static boolean checkPermission(String permissionName) {
        PackageManager pm = DependsApplication.getInstance().getPackageManager();
        // Checks the permission for this app's own package through the application singleton, not
        // through a caller's context.
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permissionName, DependsApplication.getInstance().getPackageName()));
        return permission;

    }
}
