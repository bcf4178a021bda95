// Stand-in for Umeng's UMConfigure: remembers whether the common SDK has been initialised.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sInitialized;

    private UMConfigure() {
    }

    public static synchronized void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInitialized = true;
    }

    public static synchronized boolean getInitStatus() {
        return sInitialized;
    }
}
