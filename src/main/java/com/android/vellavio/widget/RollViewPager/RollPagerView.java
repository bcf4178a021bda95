package com.android.vellavio.widget.RollViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自动轮播的 ViewPager
 * Moves to the next page every play delay (0 turns auto-play off); setRatio fixes the height to
 * width / ratio unless the parent gives an exact height.
 */
public class RollPagerView extends FrameLayout {
    private static final int DEFAULT_PLAY_DELAY = 3000;
    private final ViewPager mViewPager;
    private int mPlayDelay = DEFAULT_PLAY_DELAY;
    private double mRatio;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                mViewPager.setCurrentItem(adapter.getCount() / 2, false);
            } else {
                mViewPager.setCurrentItem(next);
            }
            postDelayed(this, mPlayDelay);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Width-to-height ratio, e.g. 1.6 makes a 1080 px wide pager 675 px high.
     */
    public void setRatio(double ratio) {
        mRatio = ratio;
        requestLayout();
    }

    /**
     * Starts at the middle page, so a looping adapter can be swiped both ways.
     */
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(adapter.getCount() / 2, false);
        startPlay();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Milliseconds between pages; 0 stops auto-play.
     */
    public void setPlayDelay(int playDelay) {
        mPlayDelay = playDelay;
        startPlay();
    }

    private void startPlay() {
        removeCallbacks(mPlayTask);
        if (mPlayDelay > 0) {
            postDelayed(mPlayTask, mPlayDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
