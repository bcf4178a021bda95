/*
 * Forwards to VertifyUtils.dip2px, so both give the same pixel value.
 */
package vellavio.android.com.depends.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return VertifyUtils.dip2px(context, dpValue);
    }
}
