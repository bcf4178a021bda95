// Stand-in for Umeng Share's PlatformConfig: records which platforms have app keys set.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class PlatformConfig {

    private static final Set<SHARE_MEDIA> CONFIGURED = EnumSet.noneOf(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        CONFIGURED.add(SHARE_MEDIA.WEIXIN);
        CONFIGURED.add(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGURED.add(SHARE_MEDIA.SINA);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIGURED.add(SHARE_MEDIA.QQ);
        CONFIGURED.add(SHARE_MEDIA.QZONE);
    }

    /**
     * Email and SMS need no keys; the other platforms need theirs set first.
     */
    static synchronized boolean isConfigured(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.EMAIL || platform == SHARE_MEDIA.SMS || CONFIGURED.contains(platform);
    }
}
