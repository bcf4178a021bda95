/*
 * Shows a floating-heart effect. Each addFavor call adds a heart glyph in a random hue at the
 * bottom centre, then grows it from 0.4 to full size while moving it up, drifting it sideways and
 * fading it out over 2.5 seconds. The heart is removed when the animation ends.
 */
package vellavio.android.com.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 点赞飘心: 每次 addFavor() 从底部中间飘出一颗随机颜色的心, 向上漂移并淡出后移除
 */
public class HeartLayout extends FrameLayout {

    private final Random mRandom = new Random();

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        heart.setTextColor(Color.HSVToColor(new float[]{mRandom.nextInt(360), 0.6f, 1f}));
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.setScaleX(0.4f);
        heart.setScaleY(0.4f);
        // Travel is based on the current layout size, so before layout (size 0) the heart only
        // scales and fades. Sideways drift stays within ±30% of the width: a width of 1000 gives
        // -300 up to just under 300.
        heart.animate()
                .scaleX(1f)
                .scaleY(1f)
                .translationY(-getHeight() * 0.8f)
                .translationX((mRandom.nextFloat() - 0.5f) * getWidth() * 0.6f)
                .alpha(0f)
                .setDuration(2500)
                .withEndAction(() -> removeView(heart));
    }
}
