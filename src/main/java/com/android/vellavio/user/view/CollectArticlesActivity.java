/*
 * Hosts the favorites screen: a toolbar with a back icon and a fixed title, and one
 * CollectArticlesFragment placed into R.id.framelayout of the activity_special layout.
 */
package com.android.vellavio.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;

/**
 * 类描述:我的收藏
 */
public class CollectArticlesActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // The existing fragment is looked up first so that, after recreation, the restored
        // fragment is reused instead of a second copy being added on top of it.
        CollectArticlesFragment fragment = (CollectArticlesFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = CollectArticlesFragment.newInstance(new Bundle());
            fm.beginTransaction().add(R.id.framelayout, fragment).commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected String initTitle() {
        return "我的收藏";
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
