/*
 * Shows a two-page pager inside this fragment: initView builds an adapter holding a hot-media page
 * (tag 0) and a follow page (tag 1), attaches it to the ViewPager and links the TabLayout to that
 * pager. The layout comes from getLayoutID, and initData and initNet do nothing here.
 */
package com.android.vellavio.workenum;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.workenum.adapter.WorkerViewPagerAdapter;
import com.android.vellavio.workenum.view.AddFollowFragment;
import com.android.vellavio.workenum.view.HotMediaFragment;

public class WorkerNumberFragment extends BaseFragment {
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private WorkerViewPagerAdapter workerViewPagerAdapter;
    private boolean isFirst = true;
    private HomeActivity homeActivity;

    public static WorkerNumberFragment newInstance(Bundle args) {
        WorkerNumberFragment fragment = new WorkerNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        mTablayout = v.findViewById(R.id.tabLayout);
        mViewpager = v.findViewById(R.id.viewpager);
        Bundle hotArgs = new Bundle();
        hotArgs.putInt("tag", 0);//热门
        Bundle followArgs = new Bundle();
        followArgs.putInt("tag", 1);//我的关注
        // The child fragment manager is used because both pages are nested inside this fragment
        // rather than owned by the activity.
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getChildFragmentManager());
        workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(hotArgs), "热门");
        workerViewPagerAdapter.addFragment(AddFollowFragment.newInstance(followArgs), "关注");
        mViewpager.setAdapter(workerViewPagerAdapter);
        // There are only two pages, so a limit of 2 keeps both alive while the user switches tabs,
        // and neither page is rebuilt.
        mViewpager.setOffscreenPageLimit(2);
        // This runs after setAdapter so the tabs are built from the two pages just added.
        mTablayout.setupWithViewPager(mViewpager);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_worker_number;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initNet() {

    }
}
