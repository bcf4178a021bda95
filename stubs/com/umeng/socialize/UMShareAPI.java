// Stand-in for Umeng Share's UMShareAPI: third-party sign-in completes at once with a local identity for the chosen platform, kept on this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action code reported for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /**
     * Answers on the main thread with this device's identity for the platform: "openid", "uid",
     * "name" and "iconurl". A platform without keys in PlatformConfig fails.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (!PlatformConfig.isConfigured(platform)) {
                listener.onError(platform, ACTION_GET_PROFILE,
                        new IllegalStateException(platform.getName() + " is not configured in PlatformConfig"));
                return;
            }
            String openId = getLocalOpenId(platform);
            Map<String, String> data = new HashMap<>();
            data.put("openid", openId);
            data.put("uid", openId);
            data.put("name", platform.getShowWord() + "用户" + openId.substring(0, 6));
            data.put("iconurl", "");
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    private String getLocalOpenId(SHARE_MEDIA platform) {
        SharedPreferences preferences = mContext.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String key = "openid_" + platform.getName();
        String openId = preferences.getString(key, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, openId).apply();
        }
        return openId;
    }

    /**
     * Sign-in and share open no outside screen here, so no result is waiting to be routed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
