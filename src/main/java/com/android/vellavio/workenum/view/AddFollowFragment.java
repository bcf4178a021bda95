/*
 * Shows the signed-in user's feed of articles from followed media, or, when there is no account, a
 * list of recommended media to follow. Pull-to-refresh and load-more both go through getNetData,
 * which picks the branch, swaps which recycler and header are visible, and calls WorkerNumPresent
 * with this fragment as the listener. Results come back in getAddFollowNewsListSuccess or
 * loadData, which refill the two lists in place and notify their adapters on the UI thread. A
 * follow or unfollow that succeeds posts ReLoadMysubscribe, and reLoadList answers it by reloading
 * from the first page.
 */
package com.android.vellavio.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.workenum.adapter.MediaListAdapter;
import com.android.vellavio.workenum.adapter.MediaNewsListAdapter;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.android.vellavio.workenum.inter.ClickAddFollowListener;
import com.android.vellavio.workenum.inter.WorkerNumNewsClickListener;
import com.android.vellavio.workenum.present.WorkerNumPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:订阅号
 */
@BindEventBus
public class AddFollowFragment extends BaseFragment implements WorkerNumPresent.AddFollowNewsListener<MediaNewsListBean>,
        WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>
        , WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {

    private MediaNewsListAdapter mediaNewsListAdapter;
    private View mHeaderAddFollow;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Handed by reference to the click listener built in initView, so it is only cleared and
     * refilled, never reassigned; its last item's article ID is the load-more cursor.
     */
    private List<MediaNewsListBean.ListBean> mNewsData = new ArrayList<>();
    /**
     * Recommended media, shown when there is no account or when the first page of the feed comes
     * back empty.
     */
    private List<MediaListBean.ListBean> mMediaData = new ArrayList<>();
    private MediaListAdapter mMediaAdapter;
    private RecyclerView mNewsRecycler;
    private RecyclerView mMediaRecycler;
    private View mTuijian;

    public static AddFollowFragment newInstance(Bundle bundle) {
        AddFollowFragment fragment = new AddFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initNet() {
        super.initNet();
        getNetData(true);
    }

    /**
     * On refresh the feed is emptied first, so the cursor falls back to 0 and no stale rows stay
     * on screen. Otherwise the request continues after the last loaded article: with 20 rows whose
     * last has article ID 740, it sends 740 and 20.
     */
    private void getNetData(boolean refresh) {
        if (refresh) {
            mNewsData.clear();
            mediaNewsListAdapter.notifyDataSetChanged();
        }
        int startArticleID = 0;
        if (mNewsData.size() != 0) {
            startArticleID = mNewsData.get(mNewsData.size() - 1).getArticleID();
        }
        if (getAccountInfo() != null) {
            mNewsRecycler.setVisibility(View.VISIBLE);
            mMediaRecycler.setVisibility(View.GONE);
            mTuijian.setVisibility(View.GONE);
            // refresh comes back in getAddFollowNewsListSuccess, where it decides whether the list
            // is cleared before the page is appended.
            WorkerNumPresent.newInstance().getMySubMediaNewsList(mUid, mUserdesign, startArticleID, mNewsData.size(), this, refresh);
        } else {
            mNewsRecycler.setVisibility(View.GONE);
            mMediaRecycler.setVisibility(View.VISIBLE);
            mTuijian.setVisibility(View.VISIBLE);
            WorkerNumPresent.newInstance().getRecommendWeMedia(0, "", this);
        }
    }


    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        super.setRefreshAndLoadMoreListener(mRefreshLayout);
        mHeaderAddFollow = view.findViewById(R.id.header_addfollow);
        // The header opens the category screen, where media can be browsed and followed.
        mHeaderAddFollow.setOnClickListener(v -> {
            ActivityUtils.routeCategoryActivity(mActivity);
        });
        mNewsRecycler = view.findViewById(R.id.recycler_news);
        mMediaRecycler = view.findViewById(R.id.recycler_media);
        mTuijian = view.findViewById(R.id.text_tuijian);
        intRecyclerview(mNewsRecycler, mMediaRecycler);
        mediaNewsListAdapter = new MediaNewsListAdapter(R.layout.item_workernum_news, getActivity(), this);
        mediaNewsListAdapter.setNewData(mNewsData);
        mediaNewsListAdapter.bindToRecyclerView(mNewsRecycler);
        mediaNewsListAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Built over mNewsData itself, so a tap at position p reads the p-th loaded article even
        // after more pages are appended.
        WorkerNumNewsClickListener workerNumNewsClickListener = new WorkerNumNewsClickListener(mNewsData, getActivity());
        mediaNewsListAdapter.setOnItemClickListener(workerNumNewsClickListener);

        mMediaAdapter = new MediaListAdapter(R.layout.item_workernum_message, this);
        mMediaAdapter.setNewData(mMediaData);
        mMediaAdapter.bindToRecyclerView(mMediaRecycler);
        mMediaAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Positions index mMediaData directly; a tap opens MediaDetailsActivity with that row's
        // media ID.
        mMediaAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), MediaDetailsActivity.class);
            intent.putExtra("media_id", mMediaData.get(position).getMediaID());
            startActivity(intent);
        });
    }

    /**
     * Called by the refresh layout wired in initView; pulling down reloads the first page.
     */
    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        getNetData(true);
    }

    /**
     * Load-more appends the page that follows the current last article.
     */
    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        getNetData(false);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void getAddFollowNewsListSuccess(boolean refresh, MediaNewsListBean bean) {
        // A non-empty page is appended, after clearing when it is the first page, so repeated
        // refreshes don't duplicate rows.
        List<MediaNewsListBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            if (refresh) {
                mNewsData.clear();
            }
            mNewsData.addAll(list);
            getActivity().runOnUiThread(() -> {
                mediaNewsListAdapter.notifyDataSetChanged();
                setLoadMoreEnable(mNewsData);
            });
        } else if (refresh) {
            // A missing or empty first page swaps the screen to recommendations, the same layout a
            // logged-out user sees. An empty later page just ends load-more.
            getActivity().runOnUiThread(() -> {
                mNewsRecycler.setVisibility(View.GONE);
                mMediaRecycler.setVisibility(View.VISIBLE);
                mTuijian.setVisibility(View.VISIBLE);
                WorkerNumPresent.newInstance().getRecommendWeMedia(0, "", this);
            });
        }
        // over() runs on every path, whether the page had rows or not.
        over();
    }

    /**
     * A failed request leaves the feed as it is; only over() runs.
     */
    @Override
    public void getAddFollowNewsListFail(boolean isLoadMore,String msg) {
        over();
    }

    /**
     * Recommendations replace the list whole and turn off load-more, since they come as one list;
     * an empty or missing result keeps what was shown before.
     */
    @Override
    public void loadData(MediaListBean beans) {
        List<MediaListBean.ListBean> list = beans.getList();
        if (list != null && list.size() > 0) {
            mMediaData.clear();
            mMediaData.addAll(list);
            getActivity().runOnUiThread(() -> {
                mMediaAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(false);
            });
        }
        over();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_add_follow;
    }

    @Override
    public void loadError(String msg) {
        over();
    }

    /**
     * Without an account the tap only opens login. Action 0 subscribes and 1 unsubscribes mediaID;
     * any other code does nothing, and position is passed through to the result callbacks.
     */
    @Override
    public void onClickAddFollow(int mediaID, int action, int position) {
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
        } else {
            if (action == 0) { //订阅
                WorkerNumPresent.newInstance().subWeMedia(mediaID, mUid, mUserdesign, this, position);
            } else if (action == 1) {//删除
                WorkerNumPresent.newInstance().unSubWeMedia(mediaID, mUid, mUserdesign, position, this);
            }
        }
    }

    /**
     * Runs on the main thread for each ReLoadMysubscribe posted, including those from this
     * fragment's and CategoryFragment's follow callbacks, and reloads from the first page through
     * initNet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe event) {
        initNet();
    }

    /**
     * Does not reload directly; reloading is left to the subscribers of the posted event,
     * reLoadList among them.
     */
    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean s, int position) {
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void addFollowMediaFail(String msg,int position) {

    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean s, int position) {
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String msg, int position) {

    }
}
