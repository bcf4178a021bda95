// Stand-in for EasyBarrage's BarrageView: each added barrage becomes a line of text that floats from the right edge to the left across one of several rows.
package com.kd.easybarrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BarrageView extends FrameLayout {

    private static final int ROWS = 4;
    private static final long DURATION = 8000;

    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private final int mRowHeight;
    private int mNextRow;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = (int) (28 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the barrage on the next row, floating it across the view; it is removed once it has
     * left on the left side.
     */
    public void addBarrage(Barrage barrage) {
        final TextView text = new TextView(getContext());
        text.setText(barrage.getContent());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setSingleLine();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = mNextRow * mRowHeight;
        mNextRow = (mNextRow + 1) % ROWS;
        addView(text, params);

        text.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final ObjectAnimator animator = ObjectAnimator.ofFloat(text, View.TRANSLATION_X,
                getWidth(), -text.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimators.remove(animator);
                removeView(text);
            }
        });
        mAnimators.add(animator);
        animator.start();
    }

    /**
     * Stops every barrage and clears the view.
     */
    public void destroy() {
        for (ObjectAnimator animator : new ArrayList<>(mAnimators)) {
            animator.cancel();
        }
        mAnimators.clear();
        removeAllViews();
    }
}
