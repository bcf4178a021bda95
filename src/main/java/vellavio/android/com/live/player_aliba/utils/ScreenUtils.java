/*
 * Returns the display width in pixels for the current orientation, read from the resources'
 * display metrics.
 */
package vellavio.android.com.live.player_aliba.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    /**
     * 当前方向下的屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
