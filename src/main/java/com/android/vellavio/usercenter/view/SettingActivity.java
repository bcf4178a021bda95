/*
 * Settings screen that shows a toolbar with a back icon and the title "设置", and hosts
 * SettingFragment in its frame layout; initNet is overridden to do nothing.
 */
package com.android.vellavio.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;

public class SettingActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_special;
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
    protected String initTitle() {
        return "设置";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Reuses a fragment already in the container, such as one the FragmentManager restored
        // after a configuration change, so a new one is added only when none is there and no
        // second copy gets stacked.
        SettingFragment settingFragment = (SettingFragment) supportFragmentManager.findFragmentById(R.id.framelayout);

        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance(new Bundle());
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.framelayout, settingFragment)
                    .commit();
        }
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected void initNet() {

    }

}
