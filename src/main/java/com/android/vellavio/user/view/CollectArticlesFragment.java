/*
 * Shows the signed-in user's favorited articles in a pull-to-refresh list that pages by offset.
 * initView wires the adapter to mData, and initNet creates the presenter and asks for the first
 * page. The refresh and load-more listeners ask again with an offset of 0 or the current item
 * count. The presenter answers through the four RefreshLoadMoreCallback methods: a refresh
 * replaces mData and a load-more appends to it. Every outcome ends with over().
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
import com.android.vellavio.home.present.CollectPresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectArticlesFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCollectArticleBean> {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private UserArtilcesAdapter mNewsAdapter;
    private CollectPresent mPresent;
    /**
     * Offset sent with each request. It is 0 for a refresh and the number of articles already held
     * for load more; with 20 articles loaded, the next request starts at 20.
     */
    private int rowNum = 0;
    private int lastFileId = 0;
    /**
     * The adapter and the click listener both get this same list object, so it is changed in place
     * with clear and addAll and never reassigned, or they would keep showing a stale list.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new UserArtilcesAdapter(R.layout.item_usercenter_article);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setOnItemClickListener(new NewsAdapterClickListener(mData));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        refreshLayout.setEnableLoadMore(true);
    }

    public static CollectArticlesFragment newInstance(Bundle args) {
        CollectArticlesFragment fragment = new CollectArticlesFragment();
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
        // Resetting rowNum to 0 before a refresh keeps a later load more from using an offset left
        // over from the old list.
        mPresent.getMyCollect(mUid, rowNum,true,this);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // The offset comes from the list itself rather than a counter, so it stays right even
        // after a refresh has replaced the data.
        rowNum = mData.size();
        mPresent.getMyCollect(mUid, rowNum,false,this);
    }

    @Override
    protected void initNet() {
        mPresent= new CollectPresent();
        // With no account info, the login screen opens and the host activity is finished.
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
        }
        mPresent.getMyCollect(mUid, rowNum,true,this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void onSuccess(MyCollectArticleBean response) {
        List<Article> newsBeans = response.getList();
        // A refresh result replaces everything; without the clear, the first page would be
        // appended after the items already shown.
        mData.clear();
        mData.addAll(newsBeans);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        // Neither failure method touches mData, so the list keeps what it showed; only onFail logs
        // the message.
        Loger.e("123", "列表加载错误---------" + message);
        over();
    }

    @Override
    public void loadMore(MyCollectArticleBean response) {
        List<Article> newsBeans = response.getList();
        // The next page is appended to the end, and notifyDataSetChanged redraws every row, not
        // only the new range.
        mData.addAll(newsBeans);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String message) {
        over();
    }
}
