package com.android.vellavio.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import vellavio.android.com.depends.utils.DisplayUtil;

/**
 * 多图条目中单张图片的尺寸
 */
public class MultipleImageItemUtils {

    /**
     * Width of one of imageCount images side by side across the screen, after the row's margins
     * (marginDp, in dp) are taken off.
     */
    public static int getImageViewWidth(Activity activity, int imageCount, int marginDp) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (metrics.widthPixels - DisplayUtil.dip2px(activity, marginDp)) / imageCount;
    }

    /**
     * Height for a width and a width-to-height ratio, e.g. 300 and 1.5 give 200.
     */
    public static int getImageViewHeight(int width, float ratio) {
        return (int) (width / ratio);
    }
}
