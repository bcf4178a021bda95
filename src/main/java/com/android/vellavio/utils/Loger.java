/*
 * Offers static v, d, i, w and e calls, each with and without a Throwable. Java still evaluates
 * the arguments, so message strings that callers concatenate are built and then dropped.
 */
package com.android.vellavio.utils;

/**
 * Logging facade; all calls are no-ops.
 */
public class Loger {

    public static void v(String tag, String msg) {
    }

    public static void v(String tag, String msg, Throwable tr) {
    }


    public static void d(String tag, String msg) {
    }

    public static void d(String tag, String msg, Throwable tr) {
    }


    public static void i(String tag, String msg) {
    }

    public static void i(String tag, String msg, Throwable tr) {
    }


    public static void w(String tag, String msg) {
    }

    public static void w(String tag, String msg, Throwable tr) {
    }


    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

}
