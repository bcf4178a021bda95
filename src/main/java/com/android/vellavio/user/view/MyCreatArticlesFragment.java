/*
 * Lists the articles the signed-in user created, in a pull-to-refresh list paged by offset through
 * GetMyCreatArticlesPresent. initView wires the adapter to mData, initNet creates the presenter
 * and asks for the first page, and the refresh and load-more listeners ask again. Each request
 * passes the constant 20 after the offset. Results come back through the RefreshLoadMoreCallback
 * methods: a refresh replaces mData, a load-more appends to it, and every path ends with over().
 */
package com.android.vellavio.user.view;

import android.os.Bundle;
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
import com.android.vellavio.home.present.GetMyCreatArticlesPresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCreatArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserArtilcesAdapter mNewsAdapter;
    private GetMyCreatArticlesPresent mPresent;
    /**
     * Offset for the next request. It is reset to 0 on refresh and set to the current article
     * count on load more; after two pages of 20 it is 40.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
    /**
     * Shared by the adapter and the click listener, so it must only be changed in place with clear
     * and addAll; assigning a new list would leave both pointing at the old one.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }

    public static MyCreatArticlesFragment newInstance(Bundle args) {
        MyCreatArticlesFragment fragment = new MyCreatArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        rowNum = 0;
        // The constant 20 is passed in all three request calls, so changing it means changing each
        // one.
        mPresent.getMyCreatArticles(mUid, rowNum,20,true,this);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // Taking the offset from mData.size() means the next page starts right after the last
        // article shown, even after a refresh.
        rowNum = mData.size();
        mPresent.getMyCreatArticles(mUid, rowNum,20,false,this);
    }

    @Override
    protected void initNet() {
        mPresent= new GetMyCreatArticlesPresent();
        // With no account info, the user is sent to the login screen and the host activity is
        // finished.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
        }
        mPresent.getMyCreatArticles(mUid, rowNum,20,true,this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void onSuccess(MyCollectArticleBean response) {
        List<Article> newsBeans = response.getList();
        // Clearing first makes a refresh replace the list instead of adding the first page a
        // second time.
        mData.clear();
        mData.addAll(newsBeans);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        // Both failure methods leave mData as it is, so the list keeps its rows; only onFail logs
        // the message.
        Loger.e("123", "列表加载错误---------" + message);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean response) {
        List<Article> newsBeans = response.getList();
        // Appends the new page without clearing, then redraws every row.
        mData.addAll(newsBeans);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String message) {
        over();
    }
}
