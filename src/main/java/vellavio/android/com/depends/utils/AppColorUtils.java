/*
 * Resolves color ints from a JSON config cached under "cache_config", falling back to resource
 * colors, and paints them onto view backgrounds. Each color getter reparses the cache first, and
 * that parse refreshes the static color strings before they are read. A missing cache entry makes
 * the getters use the fallback color.
 */
package vellavio.android.com.depends.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.R;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;

public class AppColorUtils {

    private static String titleColor;
    private static String titleTextColor;
    private static String themeColor;

    public static int getThemeColor() {
        // The left side of the condition calls getConfigInfo before the field is read. If the
        // config has no config section, the fields keep the values from an earlier read.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        return getConfigInfo() == null || TextUtils.isEmpty(themeColor)
                ? DependsApplication.getInstance().getResources().getColor(R.color.colorAccent)
                : Color.parseColor(themeColor);
    }

    public static int getTitleBarBgColor() {
        return getConfigInfo() == null || TextUtils.isEmpty(titleColor)
                ? DependsApplication.getInstance().getResources().getColor(R.color.colorAccent)
                : Color.parseColor(titleColor);
    }

    public static int getTitleTextColor() {

        return getConfigInfo() == null || TextUtils.isEmpty(titleTextColor)
                ? DependsApplication.getInstance().getResources().getColor(R.color.white)
                : Color.parseColor(titleTextColor);
    }

    /**
     * Returns null only when the cache string is empty; otherwise it returns the parsed object
     * even if it has no config section.
     */
    private static AppConfig getConfigInfo() {
        ACache mCache = ACache.get(DependsApplication.getInstance());
        String configcache = mCache.getAsString("cache_config");
        AppConfig mConfig = null;
        if (!TextUtils.isEmpty(configcache)) {
            mConfig = new Gson().fromJson(configcache, AppConfig.class);
            if (mConfig.getConfig() != null) {
                AppConfig.ConfigBean.HomeBean homeBean = mConfig.getConfig().getHome();
                titleColor = homeBean.getNavBgColor();
                titleTextColor = homeBean.getNavFontColor();
                themeColor = homeBean.getThemeColor();
            }
            return mConfig;
        }
        return mConfig;
    }

    public static boolean colorIsLight() {
        int themeColor = getThemeColor();
        // Luminance runs from 0 to 1, so white (1.0) counts as light and black (0.0) does not.
        return ColorUtils.calculateLuminance(themeColor) >= 0.5;
    }

    public static void setShapeThemeColor(View view) {
        // The cast needs the view's background to be a GradientDrawable, such as a shape drawable;
        // any other background throws ClassCastException.
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setColor(getThemeColor());

    }

    public static void setShapeColor(View view, int color) {
        GradientDrawable background = (GradientDrawable) view.getBackground();
        background.setColor(color);

    }

    public static void setTextViewSelectorColor(TextView tv) {

    }
}
