/*
 * Each logging method, at every level and with or without a Throwable, has an empty body, so calls
 * such as Loger.i in DateUtils and Loger.d in Descompress produce no output and have no effect.
 */
package vellavio.android.com.depends.utils;

public class Loger {
    /**
     * 为了打包时将这些log关闭， 改为放在此处
     * 
     * */

    public static void v(String tag, String msg) {
    }

    public static void v(String tag, String msg, Throwable tr) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String tag, String msg, Throwable tr) {
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String tag, String msg, Throwable tr) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String tag, String msg, Throwable tr) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }
}
