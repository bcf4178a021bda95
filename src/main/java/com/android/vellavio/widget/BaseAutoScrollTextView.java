/*
 * Draws one item of a list as two text lines, title over info, and every three seconds slides it
 * up to show the next item. After the last item it wraps back to the first. setItems resets to the
 * first item and schedules mScrollTask. That task runs a 500 ms animator that raises mOffset from
 * 0 to 1, redraws on each frame, and on its end advances mIndex and schedules itself again.
 * Scrolling runs only with more than one item while the view is attached.
 */
package com.android.vellavio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的文字条：每项显示标题与信息两行，定时向上滚动到下一项
 * Subclasses say what each line of an item reads and how high an item is (in dp).
 */
public abstract class BaseAutoScrollTextView<T> extends View {
    private static final long SCROLL_INTERVAL = 3000L;
    private static final long SCROLL_DURATION = 500L;

    private final List<T> mItems = new ArrayList<>();
    private final TextPaint mTitlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint mInfoPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int mIndex;
    /**
     * Fraction from 0 to 1 of the item height the current item has moved up; at 0 the current item
     * alone fills the view.
     */
    private float mOffset;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(SCROLL_DURATION);
            animator.addUpdateListener(animation -> {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The modulo wraps past the last item: with 3 items, index 2 goes to 0.
                    mIndex = (mIndex + 1) % mItems.size();
                    mOffset = 0f;
                    invalidate();
                    // The next scroll is scheduled only after this one ends, so animations never
                    // overlap. startScroll rechecks the item count and attachment each time.
                    startScroll();
                }
            });
            animator.start();
        }
    };

    public BaseAutoScrollTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sizes are in sp, so they follow the user's font scale: 15 sp for the title and 13 sp
        // for the info.
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        mTitlePaint.setColor(Color.parseColor("#333333"));
        mInfoPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        mInfoPaint.setColor(Color.parseColor("#999999"));
    }

    public abstract String getTextTitle(T data);

    public abstract String getTextInfo(T data);

    /**
     * Height of one item in dp.
     */
    protected abstract int getAdertisementHeight();

    /**
     * Shows the items from the first one and scrolls through them when there are several.
     */
    protected void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Restarting at index 0 with no offset means a new list always shows its first item, even
        // mid-animation.
        mIndex = 0;
        mOffset = 0f;
        invalidate();
        startScroll();
    }

    private void startScroll() {
        // Removing first keeps at most one task pending, however often setItems and
        // onAttachedToWindow call this.
        removeCallbacks(mScrollTask);
        if (mItems.size() > 1 && isAttachedToWindow()) {
            postDelayed(mScrollTask, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending post is removed. An animator already running still ends and calls
        // startScroll, which posts nothing because the view is detached.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The subclass's dp height is converted to pixels, so 60 dp at density 3 gives 180 px.
        // resolveSize keeps that within the parent's limit.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getAdertisementHeight(), getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        // Both items move up together: at offset 0.4 on a 180 px view, the current item starts at
        // -72 and the next at 108.
        float top = -mOffset * getHeight();
        drawItem(canvas, mItems.get(mIndex), top);
        if (mOffset > 0f) {
            // The next item is drawn only while scrolling. It uses the same wrap as the index
            // advance, so the last item is followed by the first.
            drawItem(canvas, mItems.get((mIndex + 1) % mItems.size()), top + getHeight());
        }
    }

    /**
     * The title centred in the upper half of the item and the info in the lower half, each cut to
     * one line.
     */
    private void drawItem(Canvas canvas, T item, float top) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        // Each line is centred in its half of the item. The baseline is the half's middle minus
        // half of ascent plus descent, and since ascent is negative this lowers the baseline.
        float half = getHeight() / 2f;
        String title = getTextTitle(item);
        String info = getTextInfo(item);
        if (title != null) {
            CharSequence line = TextUtils.ellipsize(title, mTitlePaint, width, TextUtils.TruncateAt.END);
            // With top at 0 and a 180 px height, the title centres at 45 px and the info at 135
            // px.
            canvas.drawText(line, 0, line.length(), left, top + half / 2 - (mTitlePaint.ascent() + mTitlePaint.descent()) / 2, mTitlePaint);
        }
        if (info != null) {
            CharSequence line = TextUtils.ellipsize(info, mInfoPaint, width, TextUtils.TruncateAt.END);
            canvas.drawText(line, 0, line.length(), left, top + half * 3 / 2 - (mInfoPaint.ascent() + mInfoPaint.descent()) / 2, mInfoPaint);
        }
    }
}
