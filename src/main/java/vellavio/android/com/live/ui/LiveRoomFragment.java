/*
 * Shows the message stream of one live room in a RecyclerView, with pull-down refresh and pull-up
 * paging. Requests go through LivePresent with this fragment as the content-list listener, so
 * results arrive in refreshContentList or loadMoreContentList. Each of these sets list and posts a
 * code to the handler, which updates the adapter and ends the refresh or load-more state. The sort
 * flag is read from the hosting LiveDetailsActivity, so the fragment must be attached to that
 * activity whenever a request is made.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveRoomRecyclerAdapter;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.present.LivePresent;

public class LiveRoomFragment extends LivebaseFragment implements LivePresent.LiveContentListListener, LivePresent.LoadListener {

    private RecyclerView mRecyclerView;
    private FrameLayout mFrameLayout;
    private SmartRefreshLayout refreshLayout;
    private View mTitleBar;

    private LiveRoomRecyclerAdapter liveRoomRecyclerAdapter;
    private LivePresent livePresent;
    /**
     * Room id from the arguments; it is 0 if newInstance was not used, since Bundle.getInt
     * defaults to 0.
     */
    private int liveID;
    /**
     * Static and never assigned in this class, so it holds 0, and initNet and sort ask for the
     * first page; paging uses PAGE_NUM instead.
     */
    private static int pageNum;//页数

    public static LiveRoomFragment newInstance(int liveID) {
        Bundle args = new Bundle();
        args.putInt("liveID", liveID);
        LiveRoomFragment fragment = new LiveRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getArgument(Bundle bundle) {
        liveID = bundle.getInt("liveID");
    }

    @Override
    protected void initNet() {
        // The presenter is kept so the listeners and sort can reuse it; sort does nothing until
        // this has run.
        if (livePresent == null) {
            livePresent = new LivePresent(this);
        }
        livePresent.getLiveContentList(liveID, pageNum, ((LiveDetailsActivity) getActivity()).SORT_BOOBEAN, this);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView)fvbi(R.id.live_message_recycler);
        mFrameLayout = (FrameLayout)fvbi(R.id.frame_content);
        refreshLayout = (SmartRefreshLayout)fvbi(R.id.refreshLayout);
        mTitleBar = fvbi(R.id.toolbar);
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liveroom;
    }

    private Message message;
    /**
     * Rows currently shown; a refresh replaces it, and each non-empty load-more page extends it in
     * place.
     */
    private List<LiveRoomMessageBean.ListBean> list;


    private boolean isFirstLoad = true;//是否第一次从网络加载
    private int PAGE_NUM = 0;//第几页

    /**
     * Codes: 0 refresh or first load succeeded, 1 it failed, 2 page appended, 3 page failed, 4
     * page empty. Each branch finishes the refresh or load-more only when the layout is in the
     * matching state.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 0:          //下拉刷新或者第一次请求成功
                Log.e("123", "下拉刷新或者第一次请求成功");
                liveRoomRecyclerAdapter.setNewData(list);

                if (PAGE_NUM == 0) {
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                }

                break;
            case 1:         //下拉刷新失败或者第一次请求失败
                Log.e("123", "下拉刷新失败或第一次请求失败");
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                break;
            case 2:    //上拉加载更多成功
                Log.e("123", "上拉加载更多成功");
                // The whole accumulated list is handed to the adapter again.
                liveRoomRecyclerAdapter.setNewData(list);
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;
            case 3:    //上拉加载更多失败
                Log.e("123", "上拉加载更多失败");
                // The failed page is asked for again on the next pull.
                PAGE_NUM--;
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 4: //上拉加载成功,但是没有数据
                Log.e("123", "上拉加载成功,但是没有数据");
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;
        }
        return false;
    });

    @Override
    protected void initData() {
        // Uses mRecyclerView and refreshLayout, so it depends on initView having found them.
        liveRoomRecyclerAdapter = new LiveRoomRecyclerAdapter(R.layout.item_live_room_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        liveRoomRecyclerAdapter.bindToRecyclerView(mRecyclerView);
        liveRoomRecyclerAdapter.setEmptyView(R.layout.layout_no_data_new);

        refreshLayout.setOnRefreshListener(refreshLayout -> {//下拉刷新
            Log.e("123", "下拉刷新了.............");
            isFirstLoad = true;//设置未第一次加载
            PAGE_NUM = 0;//重新从首页开始加载
            livePresent.getLiveContentList(liveID, PAGE_NUM, ((LiveDetailsActivity) getActivity()).SORT_BOOBEAN, this);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.e("123", "上拉加载更多...");
            // The page advances before the request; a failed load-more lowers it again, so the
            // next pull asks for the same page.
            PAGE_NUM++;
            livePresent.getLiveContentList(liveID, PAGE_NUM, ((LiveDetailsActivity) getActivity()).SORT_BOOBEAN, this);
        });
    }

    public void sort(boolean isSort) {
        if (livePresent != null) {
            // The new order starts again from the first page, so load-more continues from it.
            PAGE_NUM = 0;
            // The request passes pageNum, which holds 0, matching the reset above.
            livePresent.getLiveContentList(liveID, pageNum, isSort, this);
        }
    }

    /**
     * 下拉刷新或者第一次请求成功
     */
    @Override
    public void refreshContentList(LiveRoomMessageBean bean) {
        message = handler.obtainMessage();
        if (bean.isSuccess()) {
            list = bean.getList();
            message.what = 0;
        } else {
            message.what = 1;//第一次请求失败,下拉刷新失败
        }
        handler.sendMessage(message);
    }

    @Override
    public void loadMoreContentList(LiveRoomMessageBean bean) {
        message = handler.obtainMessage();
        if (bean.isSuccess()) {
            // An empty page leaves PAGE_NUM advanced: if page 1 comes back empty, PAGE_NUM stays 1
            // and the next pull asks for page 2.
            if (bean.getList().size() == 0) {//加载成功,但是数据没有
                message.what = 4;
            } else {
                // A failed first load leaves no list to append to.
                if (list == null) list = new ArrayList<>();
                list.addAll(bean.getList());
                message.what = 2;//上拉加载更多成功
            }
        } else {
            message.what = 3;//上拉加载更多失败
        }
        handler.sendMessage(message);
    }

    /**
     * The LoadListener callbacks do nothing here; results for this fragment come through the
     * content-list methods.
     */
    @Override
    public void loadMore(Object data) {

    }

    @Override
    public void loadData(Object data) {

    }

    @Override
    public void loadError(String errorMsg) {

    }
}
