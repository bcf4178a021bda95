/*
 * Stand-in for the Aliyun player SDK's VcPlayerLog: the player's log helper, written to the
 * Android log.
 */
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
