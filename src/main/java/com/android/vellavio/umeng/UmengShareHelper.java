/*
 * Configures Umeng sharing: it initializes the shared Umeng SDK only if it is not already
 * initialized, registers the WeChat, Sina Weibo and QQ platform keys, and then obtains the
 * UMShareAPI instance.
 */
package com.android.vellavio.umeng;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享
 */
public class UmengShareHelper {

    /**
     * Created lazily by getInstance(); the helper holds no other state, so repeated init() calls
     * only register the same keys again.
     */
    private static UmengShareHelper instance;

    private UmengShareHelper() {
    }

    public static UmengShareHelper getInstance() {
        if (instance == null) {
            synchronized (UmengShareHelper.class) {
                if (instance == null) {
                    instance = new UmengShareHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (!UMConfigure.getInitStatus()) {
            //尚未初始化时才进行初始化
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        }

        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //init初始化SDK
        UMShareAPI.get(context);
    }

}
