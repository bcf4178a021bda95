/*
 * Hosts the push-message list: a toolbar screen with a back icon and the title 推送消息, whose content
 * is a PushArticlesFragment placed in the framelayout container. The activity fetches nothing
 * itself.
 */
package com.android.vellavio.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;

public class PushArticlesActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        PushArticlesFragment articlesFragment = (PushArticlesFragment) fragmentManager.findFragmentById(R.id.framelayout);

        // A fragment restored after recreation is reused, and a new one is added only when none is
        // found, so the container never holds two copies.
        if (articlesFragment == null) {

            articlesFragment = PushArticlesFragment.newInstance(new Bundle());
            //将fragment 添加到framelayout
            fragmentManager.beginTransaction().add(R.id.framelayout, articlesFragment).commit();
        }
    }

    @Override
    protected String initTitle() {
        return "推送消息";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }
}
