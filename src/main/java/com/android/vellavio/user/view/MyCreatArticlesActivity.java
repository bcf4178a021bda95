/*
 * Hosts the published-articles list fragment in a container below a toolbar with a back icon, and
 * reuses the fragment the FragmentManager restores after recreation.
 */
package com.android.vellavio.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;

/**
 * 类描述:我的文章
 */
public class MyCreatArticlesActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        MyCreatArticlesFragment fragment = (MyCreatArticlesFragment) fm.findFragmentById(R.id.framelayout);
        // A restored fragment is found here, and adding another would stack two lists in the same
        // container.
        if (fragment == null) {
            fragment = MyCreatArticlesFragment.newInstance(new Bundle());
            fm.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected int getLayout() {
        // This layout must contain R.id.framelayout, the container initView adds the fragment to.
        return R.layout.activity_special;
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected String initTitle() {
        return "我的发布";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }
}
