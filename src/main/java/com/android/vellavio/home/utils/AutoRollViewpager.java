/*
 * Advances a ViewPager one page at a time on a Handler timer. addStartTimer creates the Handler
 * and the runnable once and starts it. Each run moves to the next item and posts itself again,
 * until stopTimer removes the pending post.
 */
package com.android.vellavio.home.utils;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * 自动给viewpager设置轮播属性
 */

public class AutoRollViewpager {

    private int mRollTime = 5000;
    private int currentIndex = 0;

    private Handler mHandler;
    private ViewPager mViewPager;
    private ArrayList mList;
    private AutoRollRunnable mAutoRollRunnable=null;

    public AutoRollViewpager(ViewPager viewPager, ArrayList list) {
        mViewPager = viewPager;
        mList = list;

    }

    public AutoRollViewpager addStartTimer(int rollTime) {
        mRollTime = rollTime;
        if (mHandler == null) {
            // new Handler() binds to the calling thread's Looper, so the first addStartTimer call
            // must come from a thread with a Looper, normally the main thread.
            mHandler = new Handler();
        }
        if (mAutoRollRunnable == null) {
            mAutoRollRunnable = new AutoRollRunnable();
        }

        mAutoRollRunnable.start();
        return this;
    }

    public void stopTimer() {
        if (mAutoRollRunnable != null) {
            mAutoRollRunnable.stop();
        }
    }

    private class AutoRollRunnable implements Runnable {

        boolean isRunning = false;

        @Override
        public void run() {

            if (isRunning) {
                int nextIndex = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(nextIndex);
                // Wraps the index by the list size, so a list of 4 gives 0 after page 3. An empty
                // list makes this modulo throw ArithmeticException.
                currentIndex = (nextIndex) % mList.size();
                // The delay is 1000 times mRollTime in milliseconds, so a rollTime of 5 gives 5000
                // ms. Calling addStartTimer again while running changes only mRollTime, which the
                // next post picks up.
                mHandler.postDelayed(AutoRollRunnable.this, 1000 * mRollTime);
            }
        }

        public void start() {
            if (!isRunning) {
                isRunning = true;
                mHandler.removeCallbacks(AutoRollRunnable.this);
                mHandler.postDelayed(AutoRollRunnable.this, 1000 * mRollTime);
            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(AutoRollRunnable.this);
                isRunning = false;
            }
        }
    }
}
