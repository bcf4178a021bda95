/*
 * Comment-capable activity base for article pages shown in an AgentWeb view. It builds the article
 * page URL, writes user and device cookies with MD5 signatures for that URL, and returns the URL
 * with a time parameter for loading. It also watches two-finger pinches in dispatchTouchEvent and
 * steps a cached font index from 0 to 3 up or down. Each new size is pushed to the page through a
 * JavaScript zoomFont call. The index lives in the "detailFontSize" ACache entry, so every page
 * shares it, and subclasses supply the web view through getWebView().
 */
package com.android.vellavio.base;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.comment.base.CommentBaseActivity;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.umeng.UmengPushHelper;
import com.just.agentweb.AgentWeb;

import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;

public abstract class WebAndCommentBaseActivity extends CommentBaseActivity {
    /**
     * Appended to the uid and to the push token before hashing, giving the userIDSign and
     * deviceSign cookie values.
     */
    protected static final String app_key = "YOUR_APP_KEY";

    public abstract AgentWeb getWebView();

    /**
     * Type 1 selects the media-article page.
     */
    protected String getWorkerNumNewsUrl(int articleId,int uid) {
        return getUrl(1, articleId, uid);
    }

    /**
     * Type 0 selects the new-article page.
     */
    protected String getServiceNewsUrl(int articleId,int uid) {
        return getUrl(0, articleId, uid);
    }

    /**
     * Any type other than 0 or 1 leaves the URL empty, so the cookies are set for "" and the
     * returned string starts with "&time=".
     */
    public String setCookie(int type, int articleId, int uid, String uidDesign, String umengToken, String umengDeviceDesign) {
        String serverForCookieUrl = "";
        if (type == 0) {
            serverForCookieUrl = ReadApplication.getInstance().getShareBaseUrl() + "/app/html/new-article.html?id=" + articleId;
        } else if (type == 1) {
            serverForCookieUrl = ReadApplication.getInstance().getShareBaseUrl() + "/app/html/media-article.html?id=" + articleId;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        //创建Cookie
        cookieManager.setAcceptCookie(true);
        // The cookie store is emptied first, so the four values below replace whatever it held
        // before.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setCookie(serverForCookieUrl, "userID=" + uid);
        cookieManager.setCookie(serverForCookieUrl, "userIDSign=" + uidDesign);
        cookieManager.setCookie(serverForCookieUrl, "deviceID=" + umengToken);
        cookieManager.setCookie(serverForCookieUrl, "deviceSign=" + umengDeviceDesign);
        // API 21 and later persist cookies with flush(); older versions sync through
        // CookieSyncManager.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        // The time is joined with "&" because the URL already carries "?id=". For example, id 7
        // gives "new-article.html?id=7&time=" followed by the current milliseconds.
        return serverForCookieUrl + "&time=" + System.currentTimeMillis();

    }

    /**
     * Recomputed on every getUrl call.
     */
    private String deviceSign;

    /**
     * A uid of 0 means no signed-in user and leaves userIDSign empty. An empty push token from
     * UmengPushHelper leaves deviceSign empty.
     */
    private String getUrl(int type, int articleId, int uid) {
        String umengToken = UmengPushHelper.getAppToken();
        String uidDesign = "";
        if (uid != 0) {
            uidDesign = MD5Util.md5(uid + app_key);
        }
        if (!TextUtils.isEmpty(umengToken)) {
            deviceSign = MD5Util.md5(umengToken + app_key);
        } else {
            deviceSign = "";
        }
        return setCookie(type, articleId, uid, uidDesign, umengToken, deviceSign);

    }

    //web 页面放大缩小
    private double downLenght = 0;
    /**
     * Finger distances taken when the second finger goes down and when one of the two lifts; their
     * difference picks the zoom direction.
     */
    private double upLenght = 0;
    /**
     * Labels and JS size names share the index 0 to 3, the same index stored under
     * "detailFontSize".
     */
    public String[] allFontSizeDes = new String[]{"小", "中", "大", "超大"};
    public String[] allFontSize = new String[]{"sm", "md", "lg", "hg"};

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        ACache aCache = ACache.get(ReadApplication.getInstance());
        // When nothing is cached, the index is taken as 1, which is "md".
        int step = 1;
        String defaultFontSize;
        switch (action & MotionEvent.ACTION_MASK) {

            // 两个手指触屏幕时
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only exactly two pointers set the baseline; a third finger going down leaves it
                // unchanged.
                if (ev.getPointerCount() == 2) {
                    downLenght = getDistance(ev);// 获取两点的长度
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // On POINTER_UP the count still includes the lifting finger, so 2 means both
                // positions are still readable.
                if (ev.getPointerCount() == 2) {
                    upLenght = getDistance(ev);
                    defaultFontSize = aCache.getAsString("detailFontSize");

                    if (!StringUtils.isNotNull(defaultFontSize)) {
                        defaultFontSize = "1";
                    }
                    step = Integer.parseInt(defaultFontSize);

                    // Worked case: fingers go from 300 px apart to 450 px. The difference of 150
                    // is above 100, so a stored 1 becomes 2, which is "lg". A spread of 80 changes
                    // nothing.
                    if (upLenght - downLenght > 100.0) {//100是临界值 手指的移动距离超过此值才有效
                        // At 3 the size is not raised; only the maximum-size toast is shown.
                        if (step < 3) {//最大为四个依次为0 1 2 3
                            step += 1;
                            changeDefaultFontSize(allFontSize[step]);
                            ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize) + allFontSizeDes[step]);
                            aCache.put("detailFontSize", step + "");
                        } else if (step == 3) {
                            ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize_big));
                        }
                    } else if (upLenght - downLenght < -100.0) {
                        // At 0 the size is not lowered; only the minimum-size toast is shown.
                        if (step > 0) {
                            step -= 1;
                            changeDefaultFontSize(allFontSize[step]);
                            ToastUtils.showShort(this,getResources().getString(R.string.detail_cur_fontsize) + allFontSizeDes[step]);
                            aCache.put("detailFontSize", step + "");
                        } else if (step == 0) {
                            ToastUtils.showShort(this, getResources().getString(R.string.detail_cur_fontsize_smaill));
                        }
                    }
                }
                break;
        }

        // The event is always passed on, so the web view still gets the touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 手动改变默认选项调用,在本Activity中调用
     */
    protected void changeDefaultFontSize(String fontSize) {
        // 传入当前字体名称调用JS改变
        String jscode = "zoomFont('" + fontSize + "')";
        // Runs, for example, zoomFont('lg') in the page, so the loaded page has to define
        // zoomFont.
        getWebView().getJsAccessEntrace().callJs(jscode);
    }

    /**
     * Straight-line distance between pointers 0 and 1; for example, offsets of 3 and 4 give 5.
     */
    private double getDistance(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return Math.sqrt(x * x + y * y);// 两点在屏幕上组成的直线距离
    }

}
