/*
 * Adds nothing of its own: the media-account pager behaves exactly as its parent adapter, built
 * with the given fragment manager.
 */
package com.android.vellavio.workenum.adapter;

import android.support.v4.app.FragmentManager;

import com.android.vellavio.home.adapter.HomeViewPagerAdapter;

/**
 * 环境号页面适配器，与首页栏目适配器相同
 */
public class WorkerViewPagerAdapter extends HomeViewPagerAdapter {

    public WorkerViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
