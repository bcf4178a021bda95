package com.android.vellavio.helper.cache;

import android.content.Context;

/**
 * The app's name for the depends ACache: the same files, so a value written through either class
 * is read through the other.
 */
public class ACache extends vellavio.android.com.depends.cache.ACache {

    private ACache(Context context) {
        super(context);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }
}
