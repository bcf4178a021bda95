/*
 * Shows the comments of one live room in a pull-to-refresh list and keeps them current. initNet
 * asks LivePresent for page 0 and starts a timer task whose runs post TIMER to the handler, which
 * repeats that page-0 refresh. Pull-down, load-more and timer requests all go through
 * getLiveCommentList. The results reach refreshCommentList or loadMoreCommentList, which update
 * the shared list field and post a numbered code. The handler then gives the list to the adapter
 * and closes the refresh or load-more indicator. onDestroy stops the timer.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.ChatRoomRecyclerAdapter;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.TimerTaskUtils;

/**
 * The LoadListener methods have empty bodies here; comment data only arrives through the
 * GetCommentListListener callbacks.
 */
public class ChatRoomFragment extends LivebaseFragment implements LivePresent.LoadListener, LivePresent.GetCommentListListener {
    private RecyclerView mRecyclerView;
    private ChatRoomRecyclerAdapter chatRoomRecyclerAdapter;
    private LivePresent livePresent;
    private int liveID;
    private boolean isFirstLoad = true;
    /**
     * Shared by the callbacks, updateAdapter and the handler: a refresh replaces it, a load-more
     * appends to it, and it stays null until the first successful refresh or load-more.
     */
    private List<ChatRoomMessagebean.ListBean> list;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page index: refresh resets it to 0 and each load-more raises it first, so the
     * first load-more asks for page 1; a failed load-more lowers it again.
     */
    private int PAGE_NUM = 0;
    private static int pageNum;
    /**
     * Kept apart from the result codes 0 to 4, so the one handler can tell a timer tick from a
     * request result.
     */
    private static final int TIMER = 999;
    private TimerTaskUtils task;
    private Message message;


    /**
     * The id is stored under "liveID", the key getArgument reads back; every comment request uses
     * it.
     */
    public static ChatRoomFragment newInstance(int liveId) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveID", liveId);
        ChatRoomFragment fragmetn = new ChatRoomFragment();
        fragmetn.setArguments(bundle);
        return fragmetn;
    }

    @Override
    protected void getArgument(Bundle bundle) {
        // Bundle.getInt gives 0 when the key is absent.
        liveID = bundle.getInt("liveID");
    }


    @Override
    protected void initNet() {
        // Created only once, so later initNet calls reuse the same presenter.
        if (livePresent == null)
            livePresent = new LivePresent(this);
        livePresent.getLiveCommentList(liveID, PAGE_NUM, this);
        setTimer();
    }

    @Override
    protected void initView(View root) {
        mRecyclerView = (RecyclerView) fvbi(R.id.live_message_recycler);
        refreshLayout = (SmartRefreshLayout) fvbi(R.id.refreshLayout);
        //隐藏toolbar
        fvbi(R.id.toolbar).setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(layout -> {
            refreshComment();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            Log.e("123", "上拉加载更多...");
            PAGE_NUM ++;
            livePresent.getLiveCommentList(liveID, PAGE_NUM, this);
        });

    }


    /**
     * Shared by pull-down and the timer: resetting the page to 0 makes the request start again
     * from the first page.
     */
    private void refreshComment(){
        Loger.e("123","");
        Log.e("123", "下拉刷新了.............");
        isFirstLoad = true;
        PAGE_NUM = 0;
        livePresent.getLiveCommentList(liveID, PAGE_NUM, this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_liveroom;
    }

    @Override
    protected void initData() {
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so it has to
        // follow bindToRecyclerView.
        chatRoomRecyclerAdapter = new ChatRoomRecyclerAdapter(R.layout.item_chat_room);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        chatRoomRecyclerAdapter.bindToRecyclerView(mRecyclerView);
        chatRoomRecyclerAdapter.setEmptyView(R.layout.layout_no_data_new);
    }


    /**
     * Copies content, user name and image into a list item and puts it at index 0, so the newest
     * comment shows first; when list is still null the item is dropped, but the view is redrawn
     * anyway.
     */
    public void updateAdapter(CommentBean commentBean) {
        ChatRoomMessagebean.ListBean item = new ChatRoomMessagebean.ListBean();
        item.setContent(commentBean.getContent());
        item.setUserName(commentBean.getUserName());
        item.setUserImg(commentBean.getUserImg());
        if (list != null) {
            list.add(0, item);
        }
        chatRoomRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Only shows the toast when a list exists and is empty; in every other case it does nothing.
     */
    public void addDanMuItem() {
        if (list != null) {
            if (list.size() == 0) {
                ToastUtils.showShort(getActivity(), "没有更多弹幕了...");
                return;
            }
        }
    }


    @Override
    public void loadMore(Object object) {

    }

    @Override
    public void loadData(Object object) {
    }

    @Override
    public void loadError(String msg) {

    }

    /**
     * run() does nothing but post TIMER, so each tick's refreshComment runs from the handler and
     * not from the timer's own code.
     */
    private void setTimer() {
        task = new TimerTaskUtils(10000L, new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIMER);
            }
        });
        task.start();
    }

    @Override
    public void refreshCommentList(ChatRoomMessagebean chatRoomMessagebean) {
        // The message is bound to handler; code 0 means success and 1 means failure.
        message = handler.obtainMessage();
        if (chatRoomMessagebean.isSuccess()){
            // The whole list is replaced, so after a refresh any pages that load-more had appended
            // are gone.
            list = chatRoomMessagebean.getList();
            message.what = 0;
        }else message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public void loadMoreCommentList(ChatRoomMessagebean chatRoomMessagebean) {
        message = handler.obtainMessage();
        if (chatRoomMessagebean.isSuccess()){
            // An empty page gives code 4 and leaves PAGE_NUM raised: if page 3 comes back empty,
            // the next pull asks for page 4.
            if (chatRoomMessagebean.getList().size() == 0){
                message.what = 4;
            }else {
                // A failed first load leaves no list to append to.
                if (list == null) list = new ArrayList<>();
                list.addAll(chatRoomMessagebean.getList());
                message.what = 2;
            }
        }else message.what = 3;
        handler.sendMessage(message);
    }


    //有新的数据加载进来，刷新list
    private Handler handler = new Handler(message -> {
        switch (message.what) {
            case 0:
                Log.e("123", "下拉刷新或者第一次请求成功");
                chatRoomRecyclerAdapter.setNewData(list);
                // A timer refresh does not put the layout into Refreshing, so here only a
                // pull-down on page 0 has an indicator to close.
                if (PAGE_NUM == 0 && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                break;
            case 1:
                Log.e("123", "下拉刷新失败或第一次请求失败");
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                break;
            case 2:
                Log.e("123", "上拉加载更多成功");
                // The whole appended list is handed over again, so the adapter shows every page
                // loaded since the last refresh.
                chatRoomRecyclerAdapter.setNewData(list);
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;
            case 3:
                Log.e("123", "上拉加载更多失败");
                // The failed page is asked for again on the next pull.
                PAGE_NUM--;
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 4:
                Log.e("123", "上拉加载成功,但是没有数据");
                if(refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;
            case TIMER: refreshComment(); break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    });


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no TIMER message starts a refresh after the fragment is gone.
        task.stop();
    }
}
