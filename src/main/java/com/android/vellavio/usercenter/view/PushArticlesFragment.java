/*
 * Shows a pull-to-refresh list of articles that it fetches page by page through
 * GetPushArticlesPresent, with this fragment receiving the results. initNet creates the presenter
 * and asks for the first page. A refresh asks again from offset 0 and replaces the list in
 * onSuccess, while load-more asks from the current list size and appends in loadMore. mData is the
 * one list shared by the adapter and the item click listener, so it is changed in place and the
 * adapter is notified afterwards. Every callback, success or failure, ends with over().
 */
package com.android.vellavio.usercenter.view;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.home.adapter.UserArtilcesAdapter;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.MyCollectArticleBean;
import com.android.vellavio.home.listener.NewsAdapterClickListener;
import com.android.vellavio.usercenter.present.GetPushArticlesPresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class PushArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;



    private GetPushArticlesPresent mPresent;
    private UserArtilcesAdapter mNewsAdapter;
    /**
     * Start offset sent with each request: 0 for a refresh, otherwise the number of items already
     * shown, so with 40 loaded the next request starts at 40.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
    /**
     * Handed to both the adapter and the click listener in initView, so it is cleared and refilled
     * rather than replaced, which keeps all three on the same list.
     */
    private ArrayList<Article>  mData = new ArrayList<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Routes pull and load-more gestures on this layout to refreshListenner and
        // loadMoreListener below.
        setRefreshAndLoadMoreListener(refreshLayout);

        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        refreshLayout.setEnableLoadMore(true);

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }


    public static PushArticlesFragment newInstance(Bundle args) {
        PushArticlesFragment articleListFragment = new PushArticlesFragment();
        articleListFragment.setArguments(args);
        return articleListFragment;
    }

    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Resets the offset so the list is fetched again from its first item; 20 is the page size
        // every request here uses.
        rowNum = 0;
        mPresent.getPushArticles(rowNum, 20, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // The offset equals the count already held, so the next page continues where the list
        // ends.
        rowNum = mData.size();
        mPresent.getPushArticles(rowNum, 20, false, this);
    }

    @Override
    protected void initNet() {
        // The presenter has to exist before the refresh and load-more handlers run, since they
        // call it directly.
        mPresent = new GetPushArticlesPresent();
        // Without an account the user is sent to the login screen and the host activity is closed.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
        }
        mPresent.getPushArticles(rowNum, 20, true, this);
    }

    @Override
    public void onSuccess(MyCollectArticleBean result) {
        ArrayList<Article> list = result.getList();
        // A refresh result replaces everything shown before.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String error) {
        Loger.e("123","列表加载错误---------"+error);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean result) {
        ArrayList<Article> list = result.getList();
        // Load-more results go after the existing items.
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String msg) {
        over();
    }

}
