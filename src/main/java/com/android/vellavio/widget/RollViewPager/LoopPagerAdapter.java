package com.android.vellavio.widget.RollViewPager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环轮播的适配器
 * Repeats the real pages many times over, so the pager can keep going in both directions;
 * getView gets the real position.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private static final int LOOP_TIMES = 100;
    private final RollPagerView mRollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        mRollPagerView = rollPagerView;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : realCount * LOOP_TIMES;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on a data change.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Rebuilds the pages and goes back to the middle page, which shows real page 0.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mRollPagerView.getViewPager().setCurrentItem(getCount() / 2, false);
    }
}
