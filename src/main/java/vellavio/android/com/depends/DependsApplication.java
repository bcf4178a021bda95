package vellavio.android.com.depends;

import android.app.Application;
import android.graphics.Typeface;

/**
 * 公共 Application，提供全局实例与字体
 */
public class DependsApplication extends Application {
    private static DependsApplication instance;
    private Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until onCreate has run.
     */
    public static DependsApplication getInstance() {
        return instance;
    }

    /**
     * The font at assets/fonts/font.ttf, loaded on first use. Null when the asset cannot be
     * loaded, which leaves views on the system font.
     */
    public Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        return typeface;
    }
}
