/*
 * Signs the user into the app with a third-party account: a Login method fetches the user's QQ,
 * WeChat or Weibo profile via UMShareAPI, and the shared listener turns that profile into a
 * loginByOtherEx request. The listener is only created inside getInstance, so getInstance must run
 * before any Login method. The callback from the most recent Login call is held in a static field
 * and passed to the request when the profile arrives.
 */
package com.android.vellavio.home.utils;

import android.app.Activity;

import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.usercenter.present.UserCenterPresentImp;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.GeneralSecurityException;
import java.util.Map;

import vellavio.android.com.depends.utils.AESCrypt;

public class ThirdPartyLoginHelper {
    private static ThirdPartyLoginHelper instance;
    private static UMAuthListener umAuthListener;
    static ShowStatusCallBack mCallBack;

    private ThirdPartyLoginHelper() {
    }

    public static ThirdPartyLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLoginHelper.class) {
                if (instance == null) {
                    instance = new ThirdPartyLoginHelper();
                }
            }
            // Runs only on calls that found instance null, which after the first successful call
            // none do.
            initListener();
        }
        return instance;
    }

    private static void initListener() {
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Login type codes sent to the server: Sina 1, QQ 2, WeChat 3, any other platform
                // 0; a WeChat login thus sends 3.
                int loginType;
                if (platform == SHARE_MEDIA.QQ) {
                    loginType = 2;
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    loginType = 3;
                } else if (platform == SHARE_MEDIA.SINA) {
                    loginType = 1;
                } else {
                    loginType = 0;
                }

                //Sid
                String sid = ReadApplication.getInstance().getString(R.string.post_sid);
                //用户id
                String userId = data.get("openid");
                //用户名
                String name = data.get("name");
                //头像
                String headImageUrl = data.get("iconurl");
                //签名值：sid+userid+username 经AES加密
                String signSource = sid + userId + name;
                // The signed text is sid, openid and name joined in that order, e.g. "12abLi" for
                // "12", "ab", "Li"; if encryption throws, sign stays empty and the request is
                // still sent.
                String sign = "";
                try {
                    sign = AESCrypt.encrypt("YOUR_AES_KEY", signSource);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                // sid is parsed here, so the string resource must be a decimal integer or
                // NumberFormatException is thrown; the callback used is whichever Login call ran
                // last.
                new UserCenterPresentImp().loginByOtherEx(Integer.parseInt(sid), userId, loginType, name, headImageUrl, sign, 0, mCallBack);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Failures are only logged; mCallBack is not notified, and onCancel likewise does
                // nothing.
                Loger.e("123","----------onError----------登陆失败-------"+t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        };
    }

    /**
     * 执行qq登陆操作
     *
     * @param context  上下文
     * @param callBack 成功失败回调
     */
    public static void LoginQQ(Activity context, ShowStatusCallBack callBack) {
        // Overwrites the callback of any earlier Login call that has not completed yet.
        mCallBack = callBack;
        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.QQ, umAuthListener);
    }

    /**
     * 执行微信登陆操作
     *
     * @param context  上下文
     * @param callBack 成功失败回调
     */
    public static void LoginWeChat(Activity context, ShowStatusCallBack callBack) {
        mCallBack = callBack;
        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * 执行微博登陆操作
     *
     * @param context  上下文
     * @param callBack 成功失败回调
     */
    public static void LoginSina(Activity context, ShowStatusCallBack callBack) {
        mCallBack = callBack;
        UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.SINA, umAuthListener);
    }
}
