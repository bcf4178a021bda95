/*
 * Activity base for web pages shown in an AgentWeb view. getLinkNewsUrl signs the user id and the
 * push token with MD5 and stores them as four cookies on the given URL after clearing the cookie
 * store. It then returns the URL with a cache-busting timestamp. Subclasses provide the web view
 * through getWebView().
 */
package com.android.vellavio.base;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.vellavio.umeng.UmengPushHelper;
import com.just.agentweb.AgentWeb;

import vellavio.android.com.depends.utils.MD5Util;

public abstract class WebViewBaseActivity extends BaseActivity {
    protected static final String app_key = "YOUR_APP_KEY";

    public abstract AgentWeb getWebView();

    protected String getLinkNewsUrl(String url, int articleId, int uid) {
        return getUrl(url, articleId, uid);
    }

    /**
     * All cookies are cleared before the four are set, and they are persisted with flush() or
     * CookieSyncManager depending on API level.
     */
    public String setCookie(String serverForCookeUrl, int articleId, int userId, String uidDesign, String umengToken, String umengDeviceDesign) {
        CookieManager cookieManager = CookieManager.getInstance();
        //创建Cookie
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setCookie(serverForCookeUrl, "userID=" + userId);
        cookieManager.setCookie(serverForCookeUrl, "userIDSign=" + uidDesign);
        cookieManager.setCookie(serverForCookeUrl, "deviceID=" + umengToken);
        cookieManager.setCookie(serverForCookeUrl, "deviceSign=" + umengDeviceDesign);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        return getUrlAndCurrentTime(serverForCookeUrl);
    }


    /**
     * 给html链接加上时间戳，避免H5缓存
     */
    private static String getUrlAndCurrentTime(String url) {
        // A URL already containing "t=" or not containing ".html" comes back unchanged. Otherwise
        // "t=" is added after a trailing "?", after "&" when a query exists, or after a new "?".
        // For example, "page.html" becomes "page.html?t=" plus the milliseconds.
        if (url.contains("t=")) {
            return url;
        } else if (url.contains(".html")) {
            if (url.endsWith("?")) {
                return url + "t=" + System.currentTimeMillis();
            } else if (url.contains("?")) {
                return url + "&t=" + System.currentTimeMillis();
            } else {
                return url + "?t=" + System.currentTimeMillis();
            }
        } else {
            return url;
        }
    }


    /**
     * A uid of 0 gives an empty userIDSign, and an empty push token gives an empty deviceSign.
     */
    private String getUrl(String serverForCookeUrl, int articleId, int uid) {
        String uidDesign = "";
        if (uid != 0) {
            uidDesign = MD5Util.md5(uid + app_key);
        }
        String umengToken = UmengPushHelper.getAppToken();
        String deviceDesign = "";
        if (!TextUtils.isEmpty(umengToken)) {
            deviceDesign = MD5Util.md5(umengToken + app_key);
        }
        return setCookie(serverForCookeUrl, articleId, uid, uidDesign, umengToken, deviceDesign);

    }

    private double downLenght = 0;
    private double upLenght = 0;
    public String[] allFontSizeDes = new String[]{"小", "中", "大", "超大"};
    public String[] allFontSize = new String[]{"sm", "md", "lg", "hg"};

}
