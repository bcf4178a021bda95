/*
 * Shows a scrolling list of media news articles with pull-to-refresh and load-more, and adapts to
 * its host activity. Under HomeActivity it also fetches recommended media into a header row and
 * links the header's more button to CategoryActivity. Under MediaDetailsActivity the header is
 * hidden and the list is limited to the media_id from the arguments. Rows live in mHotData, which
 * the adapter and the item click listener share, so changes are shown by mutating that list and
 * calling notifyDataSetChanged. Follow taps from rows go to WorkerNumPresent, and each success
 * posts ReLoadMysubscribe, which this fragment also handles by refreshing.
 */
package com.android.vellavio.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.workenum.adapter.MediaNewsListAdapter;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.android.vellavio.workenum.inter.ClickAddFollowListener;
import com.android.vellavio.workenum.inter.WorkerNumNewsClickListener;
import com.android.vellavio.workenum.present.WorkerNumPresent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.Loger;

@BindEventBus
public class HotMediaFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>,
        WorkerNumPresent.HotNewsListener<MediaNewsListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>,
        WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {

    private LinearLayout mTopLinearlayout;
    private MediaNewsListAdapter mediaNewsListAdapter;
    private List<MediaNewsListBean.ListBean> mHotData = new ArrayList<>();
    private View mHeaderHot;
    private SmartRefreshLayout mRefreshLayout;
    private WorkerNumNewsClickListener workerNumNewsClickListener;
    /**
     * Media whose articles are listed; it stays 0 unless the host is MediaDetailsActivity, and 0
     * is the value the home list sends.
     */
    private int media_id;

    public static HotMediaFragment newInstance(Bundle bundle) {
        HotMediaFragment fragment = new HotMediaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // The key is read only for the detail host, which puts media_id into the bundle it passes
        // to newInstance.
        if (getActivity() instanceof MediaDetailsActivity) {
            media_id = bundle.getInt("media_id");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_hot_news;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initNet() {
        super.initNet();
        getNetData(true);
    }

    /**
     * Builds a paging cursor from the current list. On load-more with 20 items whose last
     * articleID is 880, it requests articleID 880 and offset 20; a refresh clears the list first,
     * so both are 0. It dereferences mediaNewsListAdapter, so it depends on initView having
     * created it.
     */
    private void getNetData(boolean isRefresh) {
        if (isRefresh) {
            mHotData.clear();
            mediaNewsListAdapter.notifyDataSetChanged();
        }
        // Called before mUid and mUserdesign are passed to the requests below.
        super.getAccountInfo();
        int articleID = 0;
        if (mHotData.size() != 0) {
            articleID = mHotData.get(mHotData.size() - 1).getArticleID();
        }
        if (getActivity() instanceof HomeActivity) {
            // The home host reloads the recommended-media header with every page request, on
            // load-more as well as on refresh.
            WorkerNumPresent.newInstance().getRecommendWeMedia(mUid, mUserdesign, this);
            WorkerNumPresent.newInstance().getMediaNewsList(0,articleID,mHotData.size(),mUid,mUserdesign, this,isRefresh);
        } else if (getActivity() instanceof MediaDetailsActivity) {
            WorkerNumPresent.newInstance().getMediaNewsList(media_id,articleID,mHotData.size(),mUid,mUserdesign, this,isRefresh);
        }
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        super.setRefreshAndLoadMoreListener(mRefreshLayout);
        mHeaderHot = view.findViewById(R.id.header_hot);
        if (getActivity() instanceof MediaDetailsActivity) {
            mHeaderHot.setVisibility(View.GONE);
        } else {
            mHeaderHot.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        mediaNewsListAdapter = new MediaNewsListAdapter(R.layout.item_workernum_news, getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        mediaNewsListAdapter.bindToRecyclerView(recyclerView);
        mediaNewsListAdapter.setEmptyView(R.layout.layout_no_data_new);
        // The click listener gets the same mHotData instance the adapter shows.
        workerNumNewsClickListener = new WorkerNumNewsClickListener(mHotData, getActivity());
        mediaNewsListAdapter.setOnItemClickListener(workerNumNewsClickListener);
        // mHotData is a fragment field that outlives the view, so it is emptied here so that a
        // recreated view starts with no rows.
        mHotData.clear();
        initHotView();
    }

    private void initHotView() {
        // The adapter is given mHotData itself; later code changes only this list object and calls
        // notifyDataSetChanged, and it never passes a new list to the adapter.
        mediaNewsListAdapter.setNewData(mHotData);
        if (getActivity() instanceof HomeActivity) {
            mHeaderHot.findViewById(R.id.more).setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), CategoryActivity.class));
            });
        }
    }

    @Override
    public void loadData(MediaListBean bean) {
        // A null or empty list leaves the current header untouched; otherwise the header views are
        // built through runOnUiThread.
        List<MediaListBean.ListBean> list = bean.getList();
        if (list != null && list.size() != 0) {
            getActivity().runOnUiThread(() -> initHotHeaderViewData(list));
        }
    }

    @Override
    public void loadError(String msg) {

    }

    private void initHotHeaderViewData(List<MediaListBean.ListBean> list) {
        mTopLinearlayout = mHeaderHot.findViewById(R.id.linearlayout);
        // Cleared first because refreshes and home load-mores refetch recommendations, and without
        // this each fetch would stack another copy of the entries.
        mTopLinearlayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            MediaListBean.ListBean listBean = list.get(i);
            View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_workernumber, null);
            ImageView icon = inflateView.findViewById(R.id.media_icon);
            TextView name = inflateView.findViewById(R.id.media_name);
            Glide.with(this).load(listBean.getMediaFace()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(icon);
            name.setText(listBean.getMediaName());
            mTopLinearlayout.addView(inflateView);
            // Opens the detail screen for this media through the media_id extra that
            // MediaDetailsActivity reads back with getIntExtra.
            inflateView.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), MediaDetailsActivity.class);
                intent.putExtra("media_id", listBean.getMediaID());
                startActivity(intent);
            });
        }
    }

    @Override
    public void getHotNewsListSuccess(boolean isRefresh, MediaNewsListBean mediaNewsListBean) {
        // Only a non-empty page changes mHotData: a refresh replaces its contents and a load-more
        // appends. An empty page adds nothing, but setLoadMoreEnable and over still run below.
        List<MediaNewsListBean.ListBean> list = mediaNewsListBean.getList();
        if (list != null && list.size() > 0) {
            if (isRefresh) {
                mHotData.clear();
            }
            mHotData.addAll(list);
            getActivity().runOnUiThread(() -> {
                mediaNewsListAdapter.notifyDataSetChanged();
            });
        }
        setLoadMoreEnable(mHotData);
        over();
    }

    @Override
    public void getHotNewsListFail(boolean isRefresh, String msg) {
        Loger.e("123", getClass().getSimpleName() + "------------刷新失败，错误信息----" + msg);
        // over runs on failure as it does on success, and the list is left unchanged.
        over();
    }

    @Override
    public void onClickAddFollow(int mediaID, int isSubscribed, int position) {
        if (super.getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
        } else {
            // An isSubscribed of 0 subscribes and 1 unsubscribes; any other value does nothing.
            // Without an account the user is routed to login instead.
            if (isSubscribed == 0) {
                WorkerNumPresent.newInstance().subWeMedia(mediaID, mUid, mUserdesign, this, position);
            } else if (isSubscribed == 1) {
                WorkerNumPresent.newInstance().unSubWeMedia(mediaID, mUid, mUserdesign, position, this);
            }
        }

    }

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean workerNumBaseBean, int position) {
        Loger.e("123", "添加关注成功--------------");
        // This fragment receives the same event in reLoadList, so a successful follow ends in a
        // full refresh of the list.
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void addFollowMediaFail(String msg, int position) {

    }

    /**
     * Runs on the main thread. Each ReLoadMysubscribe post, whether from this fragment or from
     * elsewhere, restarts the list from the first page through initNet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe mysubscribe) {
        Loger.e("123", "收到更新界面的消息--------------");
        initNet();
    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean workerNumBaseBean, int position) {
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String msg, int position) {

    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        // Pull-to-refresh goes through initNet and so through getNetData(true), while load-more
        // below appends the next page.
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        getNetData(false);
    }
}
