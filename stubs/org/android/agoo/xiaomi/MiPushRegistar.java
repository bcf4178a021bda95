// Stand-in for Umeng Push's Xiaomi channel registrar: there is no Xiaomi push service here, so nothing is registered.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    private MiPushRegistar() {
    }

    /**
     * Pushes keep coming through the main channel.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
