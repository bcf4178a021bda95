package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 亮度（夜间模式）
 */
public class BrightnessUtils {

    /**
     * Sets the alpha of the activity's window: 0.5f dims it for night mode, 1f is normal.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
