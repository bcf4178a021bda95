// Stand-in for iFlytek MSC's SpeechUtility: the process-wide speech service that must exist before a synthesizer can start.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    /**
     * @param params settings such as "appid=..."; the first call creates the service
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }

    static synchronized boolean isCreated() {
        return sUtility != null;
    }
}
