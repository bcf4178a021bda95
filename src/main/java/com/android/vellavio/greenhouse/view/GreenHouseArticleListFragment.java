/*
 * Shows a paged list of articles for one column in a pull-to-refresh RecyclerView. The column ID
 * comes from the fragment arguments under "intent_cid". initNet creates the presenter and loads
 * the first page, refresh reloads it, and load-more asks for the next page, using the current list
 * size and the last article's file ID as cursors. First-page results replace the shared list and
 * load-more results are appended to it. Praise clicks coming from the adapter submit an event and
 * then update only that row's count.
 */
package com.android.vellavio.greenhouse.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.greenhouse.adapter.GreenHouseAdapter;
import com.android.vellavio.greenhouse.listener.PraiseClickListener;
import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.EventBean;
import com.android.vellavio.home.present.AllColumnPresentImp;
import com.android.vellavio.home.present.CollectPresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GreenHouseArticleListFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage>, PraiseClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private int columnID;
    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * notify call to show on screen.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    private GreenHouseAdapter mNewsAdapter;
    /**
     * Offset sent with each request: zero for a first page, otherwise the number of articles
     * already loaded.
     */
    private int rowNum = 0;
    /**
     * File ID of the last loaded article, sent as a cursor; zero means start from the top.
     */
    private int lastFileId = 0;
    private AllColumnPresentImp mPresent;

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        // The fragment passes itself as the praise listener, so row clicks arrive in praiseClick.
        mNewsAdapter = new GreenHouseAdapter(R.layout.item_greenhouse_normalview, 1, this);
        mNewsAdapter.setNewData(mData);
        mNewsAdapter.setData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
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

    /**
     * The bundle should carry "intent_cid"; without it getInt yields 0 and that column ID is
     * requested.
     */
    public static GreenHouseArticleListFragment newInstance(Bundle bundle) {
        GreenHouseArticleListFragment fragment = new GreenHouseArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        columnID = bundle.getInt("intent_cid");
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshlayout) {
        super.refreshListenner(refreshlayout);
        // Both cursors are reset so the request fetches the first page again.
        rowNum = 0;
        lastFileId = 0;
        mPresent.getArticleList(columnID, rowNum, lastFileId, true, this);

    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshlayout) {
        super.loadMoreListener(refreshlayout);
        // Example: with 20 articles loaded and the last one's fileID 57, the request sends rowNum
        // 20 and lastFileId 57; an empty list sends 0 and 0.
        rowNum = mData.size();
        lastFileId = mData.size() > 0 ? mData.get(mData.size() - 1).getFileID() : 0;
        mPresent.getArticleList(columnID, rowNum, lastFileId, false, this);
    }

    @Override
    protected void initNet() {
        // Refresh and load-more both use mPresent, which is created only here, so this method has
        // to run before either of them.
        if (mPresent == null) {
            mPresent = new AllColumnPresentImp();
        }
        lastFileId = 0;
        rowNum = 0;
        // The fourth argument is true for first-page loads, here and in refresh, and false in
        // load-more.
        mPresent.getArticleList(columnID, rowNum, lastFileId, true, this);
    }

    @Override
    public void loadMore(AllColumnMessage list) {
        List<Article> articleList = list.getList();
        if (articleList != null) {
            if (articleList.size() > 0) {
                mData.addAll(articleList);
                mNewsAdapter.notifyDataSetChanged();
            }
        }
        over();
    }

    @Override
    public void loadMoreFail(String error) {
        over();
    }

    /**
     * A successful first page replaces all current rows rather than appending to them.
     */
    @Override
    public void onSuccess(AllColumnMessage data) {

        data.getColumn().getColumnID();

        ArrayList<Article> list = data.getList();
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String error) {
        over();
    }

    @Override
    public void praiseClick(int position,Article article) {
        // The event ID is read from a string resource, which must parse as an integer.
        int eventSupportId = Integer.parseInt(getString(R.string.post_sid));
        int contentId = article.getFileID();
        // The contentId identifies the article being praised.
        new CollectPresent().updateEvent(eventSupportId, contentId, 0, 2, new RequestCallback<EventBean>() {
            @Override
            public void onSuccess(EventBean data) {
                Loger.e("123", "点赞事件提交成功...........");
                int countPraise = data.getCountPraise();
                // The new total from the server is written into the row at the clicked position,
                // and only that item is redrawn.
                mData.get(position).setCountPraise(countPraise);
                mNewsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(String error) {
                Loger.e("123", "点赞事件提交失败...........");
            }
        });
    }
}
