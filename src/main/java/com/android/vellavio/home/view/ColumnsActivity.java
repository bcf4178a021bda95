/*
 * Shows a tabbed pager of the columns that share a parent with the column given in the intent.
 * initNet first looks up that column's parent, then asks GetColumnsPresentImp for the parent's
 * child columns with this activity as callback. onSuccess titles the page, adds one
 * ArticleListFragment per child and opens the tab matching the requested name, or else the
 * requested id.
 */
package com.android.vellavio.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.home.adapter.HomeViewPagerAdapter;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.bean.FirstLevelColumn;
import com.android.vellavio.home.bean.ParentColumn;
import com.android.vellavio.home.present.GetColumnsPresentImp;
import com.android.vellavio.home.present.GetParentColumnPresentImp;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import vellavio.android.com.depends.utils.AppColorUtils;

/**
 * 根据首页的栏目信息来加载对应的文章列表
 */
public class ColumnsActivity extends BaseActivity implements RequestCallback<FirstLevelColumn> {
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    //id参数
    private int mSRCColumnID;
    //列表名字
    private String mCurrentColumnName;
    private HomeViewPagerAdapter mAdapter;
    //需要选中第几个页面
    private int mSelectPosition = 0;
    //获取二级排列的数据的
    private GetColumnsPresentImp mPresent;

    @Override
    protected int getLayout() {
        return R.layout.activity_columns;
    }

    @Override
    protected String initTitle() {
        return "";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Title text is shown now and filled with the parent column name in onSuccess.
        mTitleText.setVisibility(View.VISIBLE);
        //影响字体
        mTablayout.setTextSelectColor(AppColorUtils.getThemeColor());
        //影响指示器
        mTablayout.setIndicatorColor(AppColorUtils.getThemeColor());
        mAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initData(Intent savedIntent) {
        // Defaults to 0 when the extra is absent.
        mSRCColumnID = savedIntent.getIntExtra("intent_src_column_id", 0);
        // May be null; then the tab is chosen by column id instead of name.
        mCurrentColumnName = savedIntent.getStringExtra("intent_column_name");
    }

    /**
     * tablayout数据:先根据栏目id获取父栏目，再获取父栏目下的子栏目列表
     */
    @Override
    protected void initNet() {
        GetParentColumnPresentImp getParentColumnPresentImp = new GetParentColumnPresentImp();
        getParentColumnPresentImp.getParentColumnPresent(mSRCColumnID, new RequestCallback<ParentColumn>() {
            @Override
            public void onSuccess(ParentColumn parentColumn) {
                int parentID = parentColumn.getParentID();
                if (mPresent == null) {
                    mPresent = new GetColumnsPresentImp();
                }
                // Second step: the child column list arrives in this activity's onSuccess.
                mPresent.getColumns(parentID, ColumnsActivity.this);
            }

            // A failed parent lookup leaves the pager empty.
            @Override
            public void onFail(String errorEvent) {
            }
        });
    }

    /**
     * viewpager数据:就是根据数据，创建viewpager
     *
     * @param firstLevelColumn
     */
    @Override
    public void onSuccess(FirstLevelColumn firstLevelColumn) {
        String title = firstLevelColumn.getColumn().getColumnName();
        mTitleText.setText(title);
        List<ColumnsBean> columns = firstLevelColumn.getColumns();
        for (int i = 0; i < columns.size(); i++) {
            ColumnsBean columnsBean = columns.get(i);
            String columnName = columnsBean.getColumnName();
            int columnID = columnsBean.getColumnID();
            Bundle bundle = new Bundle();
            // Same key ArticleListFragment reads in getBundle.
            bundle.putInt("intent_cid", columnID);

            mAdapter.addFragment(ArticleListFragment.newInstance(bundle), columnName);
            //控制需要选中第几个列表数据
            if (TextUtils.isEmpty(mCurrentColumnName)) {
                if (mSRCColumnID == columnID)
                    mSelectPosition = i;
            } else {
                if (mCurrentColumnName.equals(columnName)) {
                    mSelectPosition = i;
                }
            }
        }
        //搭建viewpager
        mViewPager.setAdapter(mAdapter);
        //缓存所有页面
        mViewPager.setOffscreenPageLimit(columns.size());
        // Linked after the adapter is set so the tabs are built from its pages.
        mTablayout.setViewPager(mViewPager);

        //跳转选直接定位到要显示的栏目
        mViewPager.setCurrentItem(mSelectPosition);
    }

    /**
     * Failure leaves the tabs and pager empty.
     */
    @Override
    public void onFail(String errorEvent) {

    }
}
