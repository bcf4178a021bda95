/*
 * Shows a live-broadcast listing in three sections: upcoming items in a rotating ViewFlipper, and
 * live and replay items in two RecyclerViews inside a SmartRefreshLayout. LivePresent requests
 * pages and calls back into loadData, loadMore or loadError. Each callback stores lists in fields
 * and posts a coded Message to the handler, which applies them to the views. Pull-down asks for
 * page 0 again, and pull-up asks for PAGE_NUM and appends only replay items. Without a network, a
 * cached JSON response is parsed on a worker thread and posted with the same success code as a
 * first load.
 */
package vellavio.android.com.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.utils.FileUtils;
import vellavio.android.com.depends.utils.NetWorkUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveListAdapter;
import vellavio.android.com.live.adapter.RePlayListAdapter;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.SpacesItemDecoration;

public class LiveFragment extends LivebaseFragment implements LivePresent.LoadListener<Livebean> {
    /**
     * Upcoming entries; each becomes one flipper view, and their count fills mRoundNum.
     */
    private List<Livebean.PreListBean> preList;
    private List<Livebean.LiveListBean> liveList;
    /**
     * Replay entries; starts as the first page's replay list and grows as each pull-up page is
     * appended to it.
     */
    private List<Livebean.ReplayListBean> lookBackList;
    /**
     * 0 is the first page, and a pull-down refresh resets it to 0.
     */
    private int PAGE_NUM = 0;

    /**
     * Created in initNet; the refresh and load-more listeners reuse it, so those requests depend
     * on initNet having run.
     */
    private LivePresent livePresent;
    private Intent intent;
    private boolean isFirst = true;
    //跳转用的动态key了
    public static final String LIVE_ID = "LIVE_ID";
    public static final String FORECAST_PAGE = "forecast_page";
    public static final String FORECAST_DATA = "forecast_data";
    public static final String IMAGE_URL = "image";
    public static final String IS_LIVE = "is_live";

    TextView mRoundNum;//总场次
    RecyclerView mLiveRecyclerView;
    RecyclerView mLookBackRecyclerView;
    ViewFlipper mViewFlipper;//预告
    View titleLine;
    View liveLine;
    View lookbackLine;
    SmartRefreshLayout refreshLayout;
    /**
     * Made visible only when a successful load leaves all three lists null or empty.
     */
    View mErrorLayout;
    NestedScrollView mScrollView;

    private LiveListAdapter liveAdapter;
    private RePlayListAdapter lookBackAdapter;
    private Livebean TOTAL_DATA;//整个数据集合,包括 前台+直播+回播=全部数据
    public int theParentColumnId = 0;

    @Override
    protected void getArgument(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initNet() {
        // The request is issued before the connectivity check, so when offline both the request
        // and the cache read run, and the cached data arrives as a code-0 message.
        livePresent = new LivePresent(this);
        livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            //无网络加载缓存
            Log.e("123","无网络,加载缓存");
            getCache();
        }else {
            Log.e("123","有网络");
        }
    }

    /**
     * Set true again on pull-down; loadData copies a response into the lists only while this is
     * true.
     */
    private boolean isFirstLoad = true;
    /**
     * Last message built by a callback; its what value, from 0 to 4, stays here after dispatch and
     * decides whether the load-more listener advances PAGE_NUM.
     */
    private Message message;
    /**
     * Created with the thread that constructs the fragment, so callbacks and the cache thread post
     * here and view changes run on that thread's looper. Codes: 0 full load applied, 1 load or
     * refresh failed, 2 replay page appended, 3 load-more failed, 4 load-more returned nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:                //刷新成功
                    Log.e("123", "收到消息，数据加载成功");

                    if ((preList == null || preList.size() == 0) && (liveList == null || liveList.size() == 0) && (lookBackList == null || lookBackList.size() == 0)) {
                        mErrorLayout.setVisibility(View.VISIBLE);//显示
                    } else {
                        mErrorLayout.setVisibility(View.GONE);
                    }
                    if (preList != null && preList.size() > 0) {
                        // The flipper is rebuilt from scratch on each code-0 message, so repeated
                        // loads do not duplicate items.
                        mViewFlipper.removeAllViews();//移除之前视图
                        mRoundNum.setText("" + preList.size());
                        // With a single item there is nothing to rotate to, so auto start is
                        // turned off and flipping stops.
                        if (preList.size() == 1) {
                            mViewFlipper.setAutoStart(false);
                            mViewFlipper.stopFlipping();
                        } else {
                            mViewFlipper.setAutoStart(true);
                        }
                        for (Livebean.PreListBean bean : preList) {
                            mViewFlipper.addView(createFlipperItem(bean));
                        }
                        titleLine.setVisibility(View.VISIBLE);
                    } else {
                        titleLine.setVisibility(View.GONE);
                    }

                    if (liveList != null && liveList.size() > 0) {
                        liveAdapter.setNewData(liveList);
                        liveLine.setVisibility(View.VISIBLE);
                    } else {
                        liveLine.setVisibility(View.GONE);
                    }

                    if (lookBackList != null && lookBackList.size() > 0) {
                        lookBackAdapter.setNewData(lookBackList);
                        lookbackLine.setVisibility(View.VISIBLE);
                    } else {
                        lookbackLine.setVisibility(View.GONE);
                    }
                    // Runs after the branch above, so an idle flipper is started on every code-0
                    // message.
                    if (!mViewFlipper.isFlipping()) {//动画不是动的状态
                        mViewFlipper.setAutoStart(true);
                        mViewFlipper.startFlipping();
                    }
                    // Only a page-0 result ends the pull-down spinner, and only when the layout is
                    // actually refreshing, which is not the case on the first load or the cache
                    // path.
                    if (PAGE_NUM == 0) {
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();//下拉刷新加载成功
                        }
                    }

                    break;
                case 1://刷新失败

                    Log.e("123", "加载失败");
                    Toast.makeText(mContext, "请求数据失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(false);
                    }

                    break;
                case 2://拉取加载成功

                    Log.e("123", "上拉加载成功");
                    // The adapter gets the whole accumulated replay list, not only the new page.
                    lookBackAdapter.setNewData(lookBackList);
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore();//拉取加载成功
                    }
                    break;
                case 3://上拉加载更多失败,没有网络
                    Log.e("123", "上拉加载失败,请稍后重试");
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore(false);
                    }
                    break;
                case 4://上拉加载更多成功,数据集合为0
                    Log.e("123", "上拉加载成功,但数据集合为0");
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore();//拉取加载成功
                    }
                    break;
            }

            return false;
        }
    });

    @Override
    protected void initData() {}

    @Override
    protected void initView(View view) {
        // findView must run first, since initView configures the views it looks up.
        findView(view);
        initView();
    }

    private void findView(View view) {

        titleLine = view.findViewById(R.id.title_line);
        liveLine = view.findViewById(R.id.live_line);
        lookbackLine = view.findViewById(R.id.lookback_line);
        mRoundNum = view.findViewById(R.id.round);
        mViewFlipper = view.findViewById(R.id.viewflipper);
        mLiveRecyclerView = view.findViewById(R.id.live_recycler);
        mLookBackRecyclerView = view.findViewById(R.id.lookback_recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mErrorLayout = view.findViewById(R.id.error_layout);
        mScrollView = view.findViewById(R.id.scroll_view);
    }

    private void initView() {
        mLiveRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mLiveRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        liveAdapter = new LiveListAdapter(R.layout.item_livefragment_recycler);
        mLiveRecyclerView.setNestedScrollingEnabled(false);
        mLiveRecyclerView.setHasFixedSize(true);
        mLiveRecyclerView.setFocusable(false);
        mLiveRecyclerView.setAdapter(liveAdapter);
        // position indexes liveList, the list last passed to liveAdapter by the code-0 branch.
        liveAdapter.setOnItemClickListener((adapter, view, position) -> {
            //直播
            intent = new Intent(getContext(),
                    LiveDetailsActivity.class);
            intent.putExtra(IS_LIVE, true);
            intent.putExtra(LIVE_ID, liveList.get(position).getLiveID());
            liveList.get(position).getImageUrl();
            Log.e("TAG-", liveList.get(position).getLiveID() + "");
            startActivity(intent);
        });
        liveAdapter.bindToRecyclerView(mLiveRecyclerView);//绑定加载到视图
        // The empty layout shows while the adapter holds no items; the handler skips setNewData
        // for an empty live list, so in that case the adapter keeps whatever it held before.
        liveAdapter.setEmptyView(R.layout.layout_no_data_new);

        mLookBackRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mLookBackRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        lookBackAdapter = new RePlayListAdapter(R.layout.item_livefragment_recycler);
        mLookBackRecyclerView.setNestedScrollingEnabled(false);
        mLookBackRecyclerView.setFocusable(false);
        mLookBackRecyclerView.setAdapter(lookBackAdapter);
        // position indexes lookBackList; pages are appended to that same list and the adapter is
        // given it whole, so positions stay aligned across pages.
        lookBackAdapter.setOnItemClickListener((adapter, view, position) -> {
            //回播
            intent = new Intent(mContext,
                    LiveDetailsActivity.class);
            intent.putExtra(IS_LIVE, false);
            intent.putExtra(LIVE_ID, lookBackList.get(position).getLiveID());
            startActivity(intent);
        });
        // Resetting isFirstLoad lets loadData accept the response, and paging restarts from page
        // 0.
        refreshLayout.setOnRefreshListener(refreshLayout -> {//下拉刷新
            isFirstLoad = true;//设置未第一次加载
            PAGE_NUM = 0;//重新从首页开始加载
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //page加载完成后++,避免数据在第一次加载完成之前++
            if (message != null && (message.what == 2 || message.what == 0)) {
                // Example: page 0 succeeds (code 0), so the first pull asks for page 1; if that
                // fails (code 3) or returns nothing (code 4), the next pull asks for page 1 again,
                // and after a code 2 it moves to page 2.
                PAGE_NUM++;//刷新完成后在++
            }
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        });
        titleLine.setOnClickListener(view -> {//预告点击后跳转
            // Opens the forecast screen with the whole upcoming list; the cast needs the list
            // object itself to implement Serializable, as ArrayList does.
            if (preList != null) {
                Intent intent = new Intent(mContext, LiveForeCastActivity.class);
                intent.putExtra(FORECAST_DATA, (Serializable) preList);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends the next replay page. The stored message also tells the load-more listener whether
     * to advance the page; the handler gets a copy, since a dispatched message is recycled and its
     * code cleared.
     */
    @Override
    public void loadMore(Livebean livebean) {//加载更多
        message = handler.obtainMessage();
        if (livebean.isSuccess()) {
            List<Livebean.ReplayListBean> replayList = livebean.getReplayList();//回看数据
            // An empty or missing page becomes code 4, which leaves PAGE_NUM unchanged, so the
            // next pull asks for the same page.
            if (replayList != null && replayList.size() > 0) {
                // A first page without a replay list leaves none to append to.
                if (lookBackList == null) lookBackList = new ArrayList<>();
                lookBackList.addAll(replayList);
                message.what = 2;
            } else {
                message.what = 4;//联网状态,但是数据没有
            }
        } else {
            // A response flagged unsuccessful is handled like a failed request, and the page
            // number stays where it is.
            message.what = 3;//联网状态成功但请求错误
        }
        handler.sendMessage(Message.obtain(message));
    }

    @Override
    public void loadData(Livebean livebean) {
        message = handler.obtainMessage();

        if (livebean.isSuccess()) {
            // obtainMessage starts with what 0, so a successful response after the first load
            // still posts code 0, and the handler redraws from the lists already held, without
            // this response's data.
            if (isFirstLoad) {//初次加载
                isFirstLoad = false;
                TOTAL_DATA = livebean;
                preList = livebean.getPreList();
                liveList = livebean.getLiveList();
                lookBackList = livebean.getReplayList();
                message.what = 0;
            }
        } else {
            message.what = 1;
        }
        handler.sendMessage(Message.obtain(message));
    }

    @Override
    public void loadError(String errorMsg) {//加载失败
        message = handler.obtainMessage();
        // PAGE_NUM shows which request failed: 0 means the first load or a pull-down (code 1),
        // higher means a pull-up (code 3).
        if (PAGE_NUM == 0) {
            message.what = 1;//没有网络状态
        } else {
            message.what = 3;//上拉加载更多失败
        }
        handler.sendMessage(Message.obtain(message));
    }

    public View createFlipperItem(Livebean.PreListBean bean) {//快速得到动画
        // Inflated with a null parent, so the item is not attached here; the caller adds it to the
        // flipper.
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item, null);
        TextView title = view.findViewById(R.id.title);
        TextView time = view.findViewById(R.id.time);
        title.setText(bean.getTitle());
        time.setText(DateUtils.IsTime(bean.getBeginTime()));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("123", "LiveFragment==========onHiddenChanged()--------hidden" + hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("123", "LiveFragment==========onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("123", "LiveFragment==========onResume()");
    }

    /**
     * 获取缓存
     */
    private void getCache() {
        // Only the file's presence is checked on the calling thread; reading and parsing run on a
        // new thread.
        File cacheFile = new File(FileUtils.getFilePathName("livelist_json_cache"));//判断文件目录是否存在
        if (cacheFile.exists()) {
            new Thread(() -> {
                StringBuilder stringBuilder = new StringBuilder();
                List<String> lines = FileUtils.readJson(DependsApplication.getInstance(), "livelist_json_cache");
                // Lines are concatenated without separators before Gson parses the text as a
                // Livebean.
                for (int i = 0; i < lines.size(); i++) {
                    stringBuilder.append(lines.get(i));
                }
                String json = stringBuilder.toString();
                Log.e("123", "读取缓存文件的json-----------" + json);
                Livebean livebean = new Gson().fromJson(json, Livebean.class);
                // Fields are written on the worker thread and read later by the handler. A cached
                // response flagged unsuccessful posts nothing. This path leaves isFirstLoad
                // untouched, so a later network response is still accepted by loadData.
                if (livebean.isSuccess()) {
                    message = Message.obtain();
                    TOTAL_DATA = livebean;
                    preList = livebean.getPreList();
                    liveList = livebean.getLiveList();
                    lookBackList = livebean.getReplayList();
                    message.what = 0;
                    handler.sendMessage(Message.obtain(message));
                }
            }).start();
        }
    }
}
