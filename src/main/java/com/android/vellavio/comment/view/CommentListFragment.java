/*
 * Shows an article's comments as one list: a hot section first, followed by newest comments
 * fetched in pages. The fragment itself receives the paged results as the RefreshLoadMoreCallback.
 * initNet clears the list and chains the two requests, so the first load, a pull-to-refresh and an
 * update event each rebuild the list from the start. rowNum counts the newest comments loaded so
 * far and is sent with each later page request. It also decides whether load-more stays enabled.
 */
package com.android.vellavio.comment.view;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.comment.adapter.CommentAdapter;
import com.android.vellavio.comment.base.CommentBaseFragment;
import com.android.vellavio.comment.bean.CommentListBean;
import com.android.vellavio.comment.present.CommentPresent;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CommentListFragment extends CommentBaseFragment implements RefreshLoadMoreCallback<CommentListBean> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private CommentAdapter mAdapter;

    private int lastFileID = 0;
    private int rowNum = 0;
    /**
     * Static, so every instance shares the callback given to the most recent newInstance call.
     */
    private static CommentBaseFragment.CommentItemClickCallback mCallback;
    private CommentPresent mPresent;
    private Article mArticle;
    /**
     * mData is the list handed to the adapter: hot items first, then newest ones. Click positions
     * index into it.
     */
    private ArrayList<CommentListBean.ListBean> mData = new ArrayList<>();
    private ArrayList<CommentListBean.ListBean> mHotData = new ArrayList<>();
    private ArrayList<CommentListBean.ListBean> mNewData = new ArrayList<>();


    public static CommentListFragment newInstance(Bundle bundle, CommentBaseFragment.CommentItemClickCallback callback) {
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        mCallback = callback;
        return fragment;
    }

    @Override
    protected void getBundle(Bundle arguments) {
        mArticle = (Article) arguments.getSerializable("intent_article");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mAdapter = new CommentAdapter(R.layout.item_comment, R.layout.head_comment_list, mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), OrientationHelper.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Loger.e("123","点击条目的 ");

            CommentListBean.ListBean listBean = mData.get(position);
            int userID = listBean.getUserID();
            int commentID = listBean.getCommentID();
            String userName = listBean.getUserName();
            mCallback.clickComment(commentID,userName);
            Loger.e("123","点击条目的 userid------------"+userID+"----------userName-------"+userName);
        });
    }

    @Override
    protected void initNet() {
        // The adapter is notified right after clearing so it stops showing rows no longer in
        // mData.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        rowNum = 0;
        if (mPresent == null) {
            mPresent = new CommentPresent();
        }
        // The newest-comment request starts from both branches, so a failing hot list never blocks
        // it. Because it starts after the hot items are added, the hot section stays on top.
        mPresent.getHotCommentList(mArticle.getFileID(), 0, new RequestCallback<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                List<CommentListBean.ListBean> list = bean.getList();
                if (list != null) {
                    setListTitle(list, "最热评论");
                }
                mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, true, CommentListFragment.this);
            }

            @Override
            public void onFail(String message) {
                mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, true, CommentListFragment.this);
            }
        });
    }

    private void setListTitle(List<CommentListBean.ListBean> list, String title) {
        for (int i = 0; i < list.size(); i++) {
            CommentListBean.ListBean listBean = list.get(i);
            // Only the first item gets the header flag, so the title shows once per section,
            // though every item records it. An empty list adds nothing.
            listBean.isHeader = i == 0;
            listBean.header = title;
        }
        mData.addAll(list);
    }

    @Override
    public int getArticleType() {
        return 0;
    }

    @Override
    public void loadMore(CommentListBean bean) {
        List<CommentListBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            mData.addAll(list);
            // Later pages add to the count. For example, a first page of 20 plus another of 20
            // gives a rowNum of 40, which keeps load-more on.
            rowNum = rowNum + list.size();
            setLoadMoreEnable(rowNum);
        }
        mAdapter.notifyDataSetChanged();
        over();

    }

    @Override
    public void loadMoreFail(String message) {
        over();
    }


    @Override
    public void onSuccess(CommentListBean bean) {

        List<CommentListBean.ListBean> list = bean.getList();
        // With a null or empty list, rowNum stays at the 0 set by initNet and load-more is left as
        // it was.
        if (list != null && list.size() > 0) {
            setListTitle(list, "最新评论");
            // Hot items are not counted; rowNum restarts from the size of the first newest page.
            rowNum = list.size();
            setLoadMoreEnable(rowNum);
        }
        mAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void onFail(String message) {
        // Failures leave the list as it is and only end the refresh state.
        over();
    }


    /****更新评论列表********/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.UpdateNewsCommentList msg) {
        Loger.e("123","收到更新界面的消息--------------");
        // Runs on the main thread because initNet touches the adapter.
        initNet();
    }


    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        // mPresent is created in initNet, so initNet must have run first. rowNum is passed as the
        // count of newest comments already loaded.
        mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, false, CommentListFragment.this);
    }

    private void setLoadMoreEnable(int current) {
        // A count divisible by 20 leaves load-more on, and any other count turns it off: 20 or 40
        // enable it, while 35 disables it. Callers pass only non-zero counts.
        if (current % 20 == 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

}
