/*
 * Static helpers that convert dp to px, check phone, email and whitespace formats, mask phone
 * numbers, pull a URL's extension, match download extensions, track a first-run help flag and
 * check a permission. conversionMobile relies on IsMobileFormat, so it masks only strings that
 * passed that check. isShowHelp both reads and writes the "helpMsg" preferences.
 */
package vellavio.android.com.depends.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellavio.android.com.depends.DependsApplication;

public class VertifyUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5+0.5 = 5, where plain truncation would give 4.
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * 判断是否手机号
     *
     * @param mobilesNo
     * @return
     */
    public static boolean IsMobileFormat(String mobilesNo) {
        if (StringUtils.isBlank(mobilesNo)) {
            return false;
        }
        // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits, for
        // example "13812345678".
        String regex = "^[1][34578]\\d{9}$";
        return mobilesNo.matches(regex);
    }
    
    public static boolean isAddressFormat(String str) {
        // Matches only non-empty strings that contain no whitespace character.
        String regEx = "^[^\\s]+$";
        if (TextUtils.isEmpty(regEx)) {
            return false;
        } else if (str.matches(regEx)) {
            return true;
        } else {
            return false;
        }
    }
    
    public static String conversionMobile(String mobile) {
        if (!IsMobileFormat(mobile)) {
            return mobile;
        }
        // Keeps the first three and the last four of the 11 digits, so "13812345678" becomes
        // "138****5678".
        return (new StringBuilder(mobile.substring(0, 3))).append("****")
                .append(mobile.substring(7)).toString();
    }

    /**
     * If isShowNewFeature is false, returns the stored flag, which is true only until the first
     * call. If it is true, returns true only when the APK file's modification time is newer than
     * the last time stored, and false if the package lookup fails.
     */
    public static boolean isShowHelp(Context context,boolean isShowNewFeature) {
        String fileName = "helpMsg";
        SharedPreferences sf = context
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
        boolean bool = sf.getBoolean("isShowHelp", true);
        SharedPreferences.Editor editor = sf.edit();
        if (isShowNewFeature == true) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                String appFile = applicationInfo.sourceDir;
                long lastModifiedTime = new File(appFile).lastModified();
                long last_installed_time_temp = sf.getLong("last_installed_time", 0);
                Loger.i("AAA", "AAA----last_installed_time_temp:" + last_installed_time_temp);
                // Storing the newer time makes the next call with the same APK file return false.
                if (lastModifiedTime > last_installed_time_temp) {
                    editor.putLong("last_installed_time", lastModifiedTime);
                    bool = true;
                } else {
                    bool = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                bool = false;
            }
        }
        // The flag is cleared on every call, so after the first call the false path always returns
        // false.
        editor.putBoolean("isShowHelp", false);
        // apply writes in the background, and the result is returned without waiting for the
        // write.
        editor.apply();
        return bool;
    }
    
    public static boolean EmailFormat(String email) {
        String regEx = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
    }
    
    /**
     * 根据下载地址获取扩展名的方法封装到工具类 其实就是返回.之后的内容
     * @param url
     * @return
     */
    public static String getURLExtensionName(String url){
        if (url != null && url.length() > 0){
            int dot = url.lastIndexOf('.');
            if ((dot >-1) && (dot < (url.length()-1))){
                return url.substring(dot+1);
            }
        }
        return url;
    }
    public static boolean isDownloadFile(String fileName){
        // The comparison is exact against the all-lowercase and all-uppercase forms, so "Png" does
        // not match. The argument is expected to be a bare extension, not a full file name.
        String val = "apk|APK|zip|ZIP|rar|RAR|txt|TXT|doc|DOC|docx|DOCX|xlsx|XLSX|ppt|PPT|pptx|PPTX|mp4|MP4|mp3|MP3|png|PNG|jpg|JPG|gif|GIF";
        String[] strings = val.split("\\|");
        if (strings.length > 0){
            for (String extension:strings){
                if (extension.equals(fileName))
                    return true;
            }

        }
        return false;
    }



    /**
     * 检查某个权限是否已经取得，双重作用 申请权限
     * */
    public static boolean checkPermission(String permission) {
        // Only reads the app's grant state through the application singleton and does not start a
        // permission request.
        if (DependsApplication.getInstance().getPackageManager().checkPermission(permission, DependsApplication.getInstance().getPackageName())
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }



}
