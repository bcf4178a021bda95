/*
 * Narrows the tabs of a support TabLayout by reaching its private mTabStrip layout through
 * reflection and giving every tab view equal width with left and right margins.
 */
package com.android.vellavio.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class SetIndicatorLine {
        public static void setIndicator (TabLayout tabs , int leftDip, int rightDip){
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
        // getDeclaredField looks only at the exact runtime class, so the field must be declared on
        // the class of the TabLayout passed in.
        tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
            }
            tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
        llTab = (LinearLayout) tabStrip.get(tabs);
    } catch (IllegalAccessException e) {
            e.printStackTrace();
    }

    // Converts dp with the system display metrics, so 10 dp at density 3 gives 30 px, truncated by
    // the int cast.
    int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
    int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

    for (int i = 0; i < llTab.getChildCount(); i++) {
    View child = llTab.getChildAt(i);
    // Padding is cleared so that only the margins set below space the tabs.
    child.setPadding(0, 0, 0, 0);
    // Width 0 with weight 1 makes all tabs share the strip's width equally before their margins
    // are taken out.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
    params.leftMargin = left;
    params.rightMargin = right;
    child.setLayoutParams(params);
    child.invalidate();
    }
}
}
