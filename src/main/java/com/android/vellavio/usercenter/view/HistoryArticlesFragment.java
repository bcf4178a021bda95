/*
 * Shows the signed-in user's reading history as a paged list with pull-to-refresh and load-more.
 * initNet requests the first page from offset 0. A refresh asks for offset 0 again, and a
 * load-more asks from the current list size, each time for REQUESTNUM rows. Results come back
 * through the RefreshLoadMoreCallback methods: onSuccess replaces the list, loadMore appends to
 * it, and every outcome calls over().
 */
package com.android.vellavio.usercenter.view;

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
import com.android.vellavio.usercenter.present.GetReadHistoryArticlesPresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class HistoryArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;


    private UserArtilcesAdapter mNewsAdapter;
    private GetReadHistoryArticlesPresent mPresent;
    /**
     * Offset of the first row requested. It is reset to 0 on refresh and set to the loaded count
     * before a load-more.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
    /**
     * This same list object is passed to the adapter and to the item click listener. The callbacks
     * clear and refill it in place instead of reassigning the field.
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
        // The adapter shows this layout while mData is empty, for example when the user has no
        // history yet.
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }

    public static HistoryArticlesFragment newInstance(Bundle bundle) {
        HistoryArticlesFragment articlesFragment = new HistoryArticlesFragment();
        articlesFragment.setArguments(bundle);
        return articlesFragment;
    }


    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);

    }

    @Override
    protected void refreshListenner(SmartRefreshLayout rl) {
        super.refreshListenner(rl);
        rowNum = 0;
        // Passing true marks a first-page request; load-more passes false.
        mPresent.getMyReadHistoryArticles(mUid, mUserdesign, rowNum, REQUESTNUM, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout rl) {
        super.loadMoreListener(rl);
        // With two full pages loaded, mData holds 40 items, so the next request starts at row 40.
        rowNum = mData.size();
        mPresent.getMyReadHistoryArticles(mUid, mUserdesign, rowNum, REQUESTNUM, false, this);
    }

    @Override
    protected void initNet() {
        mPresent = new GetReadHistoryArticlesPresent();
        // Without an account, the login screen opens and the host activity is finished.
        if (getAccountInfo() == null) {

            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
        }
        mPresent.getMyReadHistoryArticles(mUid, mUserdesign, rowNum, REQUESTNUM, true, this);
    }

    /**
     * Number of rows asked for in every request.
     */
    private static final int REQUESTNUM = 20;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }


    @Override
    public void onSuccess(MyCollectArticleBean object) {
        ArrayList<Article> bigArticle = object.getList();
        // A refresh result replaces everything shown, so rows from earlier pages are dropped.
        mData.clear();
        mData.addAll(bigArticle);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String msg) {
        Loger.e("123", "列表加载错误---------" + msg);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean object) {
        ArrayList<Article> bigArticle = object.getList();
        // New rows are appended after the existing ones, in the order the server returned them.
        mData.addAll(bigArticle);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String msg) {
        over();
    }

}
