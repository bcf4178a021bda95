/*
 * Shows the home columns as tabs over a ViewPager, with one child fragment per column. initNet
 * snapshots the stored subscribed-column string, then requests the columns for mCid. onSuccess
 * caches the response under a cid-specific key, then either takes the server list as it is on a
 * first visit or reconciles it with stored subscriptions, and rebuilds the pager through
 * setColumnData. On failure, the cached response, if there is one, is replayed through onSuccess.
 * A ReLoadHomeColumns event received on the main thread rebuilds the tabs from the edited list.
 */
package com.android.vellavio.home.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.adapter.HomeViewPagerAdapter;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.bean.FirstLevelColumn;
import com.android.vellavio.home.present.GetColumnsPresentImp;
import com.android.vellavio.home.utils.SpColumnsHelper;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.workenum.WorkerNumberFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.Loger;

/**
 * 功能：首页tab fragment
 */

@BindEventBus
public class HomeFragment extends BaseFragment implements RequestCallback<FirstLevelColumn> {
    /**
     * Taken from the "intent_cid" argument and left at 0 when absent. It selects both the request
     * and the cache key.
     */
    private int mCid;
    private List<ColumnsBean> mColumnsData;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.text_customcolumn)
    TextView mTextCustomColumn;
    private HomeViewPagerAdapter mAdapter;
    /**
     * Snapshot read before the request. Empty means no subscriptions were stored yet, which
     * onSuccess treats as a first visit.
     */
    private String subColumnsStr;   //已订阅栏目字符串
    private Gson mGson;

    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        mTablayout.setTextSelectColor(AppColorUtils.getThemeColor());
        mTablayout.setIndicatorColor(AppColorUtils.getThemeColor());
        // mColumnsData is only set in setColumnData, the same place that makes this text visible.
        mTextCustomColumn.setOnClickListener(v ->
                ActivityUtils.routeCustomColumn(mActivity, mColumnsData));
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        if (bundle.containsKey("intent_cid")) {
            mCid = bundle.getInt("intent_cid");
        }
    }

    @Override
    protected void initNet() {
        // Read before the response arrives, so onSuccess decides the branch on storage as it was
        // before this response saves a list.
        subColumnsStr = SpColumnsHelper.getSubColumnsMessage(mActivity);
        new GetColumnsPresentImp().getColumns(mCid, this);
    }

    @Override
    public void onSuccess(FirstLevelColumn firstLevelColumn) {

        /**
         * 先判断是否是第一次访问首页
         * 不是第一次访问根据sp中的栏目信息处理信息
         * 如果是第一次访问则直接取出栏目信息并保存
         */
        List<ColumnsBean> columns = firstLevelColumn.getColumns();

        //缓存数据
        ACache aCache = ACache.get(mActivity);
        // The key includes mCid, so each first-level column has its own cache entry, which
        // loadCache reads back.
        aCache.put("file_name_column_cache_" + mCid, new Gson().toJson(firstLevelColumn));

        // First visit: the server's list is shown as it is and stored as the subscribed list.
        if (TextUtils.isEmpty(subColumnsStr)) {
            setColumnData(columns);

            SpColumnsHelper.saveSubColumnsMessage(mActivity, columns);
        } else {
            // Later visits reconcile the server list with storage, reload the stored subscribed
            // list, reorder it with setListOrder, then show it and store it again.
            SpColumnsHelper.compareServiceAndLocal(mActivity, columns);
            List<ColumnsBean> subdata = SpColumnsHelper.getSubColumnsList(mActivity);
            List<ColumnsBean> data = SpColumnsHelper.setListOrder(subdata);
            setColumnData(data);
            SpColumnsHelper.saveSubColumnsMessage(mActivity, data);
        }
    }

    private void setColumnData(List<ColumnsBean> data) {
        // A null or empty list leaves the current pager, mColumnsData and the edit text unchanged.
        if (data == null || data.size() == 0)
            return;
        mColumnsData = data;
        mTextCustomColumn.setVisibility(View.VISIBLE);


        ReadApplication.getInstance().setmFistColumn(data.get(0));

        // A new adapter is built on every call, so a reload from the edit screen replaces every
        // page.
        mAdapter = new HomeViewPagerAdapter(getChildFragmentManager());

        for (int i = 0; i < data.size(); i++) {
            ColumnsBean columnsBean = data.get(i);
            String columnName = columnsBean.getColumnName();
            int columnID = columnsBean.getColumnID();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", columnID);
            // A column named "环境号" gets a WorkerNumberFragment, and every other column gets an
            // ArticleListFragment. Each receives its column id under "intent_cid".
            if (columnName.equals("环境号")) {
                mAdapter.addFragment(WorkerNumberFragment.newInstance(bundle), columnName);
            } else {
                mAdapter.addFragment(ArticleListFragment.newInstance(bundle), columnName);
            }
        }
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the column count keeps every page alive. For example, 8 columns gives a
        // limit of 8.
        mViewPager.setOffscreenPageLimit(data.size());
        mTablayout.setViewPager(mViewPager);
        // Marks the first tab as selected to match the pager's starting page.
        mTablayout.onPageSelected(0);
    }

    @Override
    public void onFail(String str) {
        loadCache();
    }


    private void loadCache() {
        String cacheData = ACache.get(mActivity).getAsString("file_name_column_cache_" + mCid);
        // With nothing cached, a failed request leaves the screen without tabs.
        if (TextUtils.isEmpty(cacheData))
            return;
        FirstLevelColumn firstLevelColumn = new Gson().fromJson(cacheData, FirstLevelColumn.class);
        // The replay also rewrites the same cache entry and runs the same first-visit or reconcile
        // branch as a live response.
        onSuccess(firstLevelColumn);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeColumns(MessageEvent.ReLoadHomeColumns homeColumns) {
        Loger.e("123", "收到更新homefragment的消息" + "--------------");
        // Uses the event's list directly, without reading storage, to rebuild the tabs.
        setColumnData(homeColumns.getmColumns());
    }
}
