/*
 * Keeps one SharedPreferences file in a static field and reads or writes strings and booleans in
 * it. Every get and save goes to the file chosen by the last newInstance call.
 */
package vellavio.android.com.live.player_aliba.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储工具: newInstance 选中一个文件, 之后的读写都落在最后选中的文件上
 */
public class SharedPreferencesUtil {

    /**
     * Null until newInstance runs; any read or write before that throws NullPointerException.
     */
    private static SharedPreferences sharedPreferences;

    public static void newInstance(Context context, String fileName) {
        // MODE_PRIVATE keeps the file to this app; each call replaces the file chosen before.
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
