/*
 * Builds a tabbed category browser: a tab for subscribed media (only with an account) and one for
 * recommended media, followed by one tab per category fetched from the server. Each tab is a
 * CategoryFragment, and its bundle tells it which list to load.
 */
package com.android.vellavio.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.workenum.adapter.WorkerViewPagerAdapter;
import com.android.vellavio.workenum.bean.CategoryBean;
import com.android.vellavio.workenum.present.WorkerNumPresent;

import java.util.List;

/**
 * 功能:分类目录
 */
public class CategoryActivity extends BaseActivity implements WorkerNumPresent.LoadListener<CategoryBean> {
    private WorkerViewPagerAdapter workerViewPagerAdapter;

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "环境号";
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_follow;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getSupportFragmentManager());
        // The tag-0 tab exists only with an account, so the recommended tab sits at index 1 when
        // signed in and at 0 otherwise.
        if (getAccountInfo()!=null) {
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 0);
            workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle), "我的");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 1);
        workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle), "推荐");
        viewPager.setAdapter(workerViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The result arrives in loadData, which needs the adapter created in initView.
     */
    @Override
    public void initNet() {
        //请求分类
        WorkerNumPresent.newInstance().getMediaClassify(this);
    }

    /**
     * Category tabs are appended after the fixed ones. Their bundles carry the category under
     * "data" and no "tag", so CategoryFragment reads tag -1 and takes its category branch. An
     * empty result adds no tabs.
     */
    @Override
    public void loadData(CategoryBean datas) {
        List<CategoryBean.ListBean> list = datas.getList();
        if (list != null && list.size() > 0) {
            runOnUiThread(() -> {
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle = new Bundle();
                    CategoryBean.ListBean listBean = list.get(i);
                    String catalogName = listBean.getCatalogName();
                    bundle.putSerializable("data", listBean);
                    workerViewPagerAdapter.addFragment(CategoryFragment.newInstance(bundle), catalogName);
                }
                workerViewPagerAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * A failed category request leaves only the fixed tabs.
     */
    @Override
    public void loadError(String msg) {

    }
}
