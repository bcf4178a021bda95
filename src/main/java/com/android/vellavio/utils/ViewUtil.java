/*
 * Debounces clicks with one static timestamp shared by all callers, so two clicks anywhere within
 * 500 ms count as a double click.
 */
package com.android.vellavio.utils;

public class ViewUtil {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        Loger.e("ViewUtil: ","time: "+ time + " timeD: " + timeD + " lastClickTime: " +lastClickTime);
        if (0 < timeD && timeD < 500) {
            return true;
        }
        // Updated only on accepted clicks, so rejected taps don't extend the window.
        lastClickTime = time;
        return false;
    }
}
