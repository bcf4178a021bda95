// Stand-in for Umeng Push's Huawei channel registrar: there is no Huawei push service here, so nothing is registered.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    /**
     * Pushes keep coming through the main channel.
     */
    public static void register(Context context) {
    }
}
