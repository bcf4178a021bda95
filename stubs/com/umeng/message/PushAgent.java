// Stand-in for Umeng Push's PushAgent: registration hands back a device token kept on this device, and the notification click handler is held for tapped notifications.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final Context mContext;
    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /**
     * Only feeds the push service's start statistics; there is nothing to record here.
     */
    public void onAppStart() {
    }

    /**
     * Answers on the main thread: the device token, the same on every call on this device, or a
     * failure when UMConfigure.init has not run.
     */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!UMConfigure.getInitStatus()) {
                callback.onFailure("-1", "UMConfigure.init has not been called");
                return;
            }
            callback.onSuccess(getDeviceToken());
        });
    }

    private String getDeviceToken() {
        SharedPreferences preferences = mContext.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = preferences.getString("device_token", null);
        if (token == null) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            preferences.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    /**
     * The handler that a tapped notification is delivered to.
     */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }
}
