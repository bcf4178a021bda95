/*
 * Lists the media accounts the user subscribes to and lets them subscribe or unsubscribe from each
 * row. The list comes from WorkerNumPresent.getMySubWeMedia, which is requested in initNet and on
 * pull-to-refresh, and arrives in loadData, which replaces mData and redraws the adapter. Tapping
 * a row opens MediaDetailsActivity for that media. The follow control calls onClickAddFollow,
 * which sends a subscribe or unsubscribe request; on success it reloads the whole list and posts a
 * ReLoadMysubscribe event on the EventBus.
 */
package com.android.vellavio.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.workenum.adapter.MediaListAdapter;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.android.vellavio.workenum.inter.ClickAddFollowListener;
import com.android.vellavio.workenum.present.WorkerNumPresent;
import com.android.vellavio.workenum.view.MediaDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySubScribeFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MediaListAdapter mAdapter;
    /**
     * Shared with the adapter and read by the row click handler to find the media id. It is only
     * changed in place.
     */
    private List<MediaListBean.ListBean> mData = new ArrayList<>();

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setRefreshAndLoadMoreListener(refreshLayout);
        mAdapter = new MediaListAdapter(R.layout.item_workernum_message, this);
        mAdapter.setTag(0);
        mAdapter.setNewData(mData);
        mAdapter.bindToRecyclerView(mRecycler);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);
        // The tapped position indexes mData directly to fetch the media id, which is sent as the
        // "media_id" extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            Intent intent = new Intent(getActivity(), MediaDetailsActivity.class);
            intent.putExtra("media_id", mData.get(position).getMediaID());
            startActivity(intent);
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));

        //禁用滑动事件
        mRecycler.setNestedScrollingEnabled(false);
        //               保持Item的大小不变
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        refreshLayout.setEnableLoadMore(true);
    }

    public static MySubScribeFragment newInstance(Bundle bundle) {
        MySubScribeFragment articlesFragment = new MySubScribeFragment();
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
        // Each refresh reloads the complete list; the fragment requests no further pages.
        WorkerNumPresent.newInstance().getMySubWeMedia(mUid, mUserdesign, this);
    }


    @Override
    protected void initNet() {

        // Without an account, the login screen opens and the host activity is finished.
        if (getAccountInfo() == null) {

            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
        }
        WorkerNumPresent.newInstance().getMySubWeMedia(mUid, mUserdesign, this);
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    public void loadData(MediaListBean bean) {

        List<MediaListBean.ListBean> list = bean.getList();
        mData.clear();
        // A null or empty list leaves mData empty, so the adapter's empty view is shown.
        if (list != null && list.size() > 0) {
            mData.addAll(list);
        }
        // notifyDataSetChanged goes through runOnUiThread, so the adapter is touched on the main
        // thread whichever thread delivers the result.
        mActivity.runOnUiThread(() -> mAdapter.notifyDataSetChanged());
        over();
    }

    @Override
    public void loadError(String error) {
        over();
    }

    /**
     * followAction 0 subscribes and 1 unsubscribes; any other value sends nothing. A signed-out
     * user is sent to login instead, and here the activity is not finished.
     */
    @Override
    public void onClickAddFollow(int mediaId, int followAction, int position) {

        if (getAccountInfo() == null) {

            ActivityUtils.routeLoginActivity(mActivity);
        } else {

            if (followAction == 0) {

                WorkerNumPresent.newInstance().subWeMedia(mediaId, mUid, mUserdesign, new WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>() {
                    @Override
                    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {


                        // On success the whole list is reloaded through initNet rather than the
                        // row being edited, so the list reflects the server state. The event then
                        // tells other EventBus subscribers to reload their subscription data.
                        initNet();
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());

                    }

                    @Override
                    public void addFollowMediaFail(String error, int position) {

                    }
                }, position);
            } else if (followAction == 1) {

                // unSubWeMedia takes the row position before its listener, whereas subWeMedia
                // takes it as the last argument.
                WorkerNumPresent.newInstance().unSubWeMedia(mediaId, mUid, mUserdesign, position, new WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean>() {
                    @Override
                    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {


                        // Same reload and event as after a successful subscribe.
                        initNet();
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                    }

                    @Override
                    public void unSubscribeFail(String error, int position) {

                    }
                });

            }
        }
    }
}
