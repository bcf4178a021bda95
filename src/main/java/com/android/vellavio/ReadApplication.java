/*
 * Process-wide application object that keeps a static reference to itself, starts the Umeng share
 * and push helpers, and holds state that other screens read: the share base URL, the first home
 * column and the logged-in user parsed from cache. It also tracks the whole app moving between
 * foreground and background. It stamps the time the app left, and on a later return posts an
 * EventBus event asking the home page to reload its first column. That happens when the app stayed
 * away more than an hour and left after the last home refresh.
 */
package com.android.vellavio;

import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.vellavio.helper.AppDateCommon;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.umeng.UmengPushHelper;
import com.android.vellavio.umeng.UmengShareHelper;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.utils.BaseTaskSwitch;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class ReadApplication extends DependsApplication{
    private String BASEURL_SHARE="";//分享地址
    private ColumnsBean mFistColumn;
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static ReadApplication app;

    private Typeface typeface;
    /**
     * Lets the first foreground callback, which fires on launch, skip the reload check; it turns
     * false after that first callback.
     */
    private boolean isFirstStart = true;
    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReadApplication) getApplicationContext();

        MultiDex.install(this);

        initUmengSDK();
        registerActivityLifecycle();
    }

    private void initUmengSDK() {
        UmengShareHelper.getInstance().init(this);
        UmengPushHelper.getInstance().init(this);
    }

    public static ReadApplication getInstance() {
        return app;
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    public LoginBean getUserInfo(){
        // Reads the login JSON from the cache on each call; an absent or empty entry gives null,
        // otherwise Gson builds a new LoginBean.
        String info = ACache.get(this).getAsString("login");
        if (TextUtils.isEmpty(info)){
            return null;
        }else {
            return new Gson().fromJson(info,LoginBean.class);
        }
    }
    /**
     * 设置分享baseurl
     * @param baseurl
     */
    public void setShareBaseUrl(String baseurl){
        this.BASEURL_SHARE=baseurl;
    }
    /**
     * 获取分享baseurl
     * @return
     */
    public String getShareBaseUrl(){
        return BASEURL_SHARE;
    }

    public ColumnsBean getmFistColumn() {
        return mFistColumn;
    }

    public void setmFistColumn(ColumnsBean mFistColumn) {
        this.mFistColumn = mFistColumn;
    }

    private void registerActivityLifecycle() {
        BaseTaskSwitch.init(this).setOnTaskSwitchListener(new BaseTaskSwitch.OnTaskSwitchListener() {
            @Override
            public void onTaskSwitchToForeground() {
                // Launch is not a return from background, so the check runs only on later
                // foreground switches.
                if (!isFirstStart){
                    Loger.e(app.getPackageName(), "切换到前台");
                    AppDateCommon.getInstance().isBackground = false;

                    // Same preferences file name as the background callback, so the timestamp
                    // saved there is the one read here.
                    SharedPreferencesUtil.newInstance(app, "file_name_sp_time");
                    String backgroundTime = SharedPreferencesUtil.getString("sp_key_background_time", "");
                    String homepageRefreshTime = SharedPreferencesUtil.getString("sp_key_homepage_refresh_time", "");
                    // Both timestamps must be present. Example: left at 10,000,000 ms, home
                    // refreshed at 9,000,000 ms, now 13,700,000 ms gives 3,700,000 ms away, above
                    // 3,600,000, so the reload event is posted.
                    if (!TextUtils.isEmpty(backgroundTime) && !TextUtils.isEmpty(homepageRefreshTime)) {
                        long currentTime = System.currentTimeMillis();
                        long backgroundMillis = Long.parseLong(backgroundTime);
                        long homepageRefreshMillis = Long.parseLong(homepageRefreshTime);
                        //判断从后台回来的时间是否大于上次首页刷新数据的时间
                        //退到后台的时间大于更新的数据的时间才允许刷新
                        if (backgroundMillis > homepageRefreshMillis) {
                            //如果时间大于一个小时 那么刷新首页
                            if ((currentTime - backgroundMillis) > 3600000L) {
                                EventBus.getDefault().post(new MessageEvent.ReLoadHomeFirstColumn());
                            }
                        }
                    }
                }
                isFirstStart = false;
            }

            @Override
            public void onTaskSwitchToBackground() {
                Loger.e(app.getPackageName(), "切换到后台");
                AppDateCommon.getInstance().isBackground = true;

                SharedPreferencesUtil.newInstance(app, "file_name_sp_time");
                // Stored as a decimal string of epoch milliseconds, parsed back with
                // Long.parseLong on the next foreground switch.
                SharedPreferencesUtil.saveString("sp_key_background_time", System.currentTimeMillis()+"");
            }
        });
    }
}
