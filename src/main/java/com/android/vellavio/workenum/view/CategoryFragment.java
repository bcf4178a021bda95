/*
 * Lists media accounts for one tab of the category screen and lets the user follow or unfollow
 * them. The tab kind read from the arguments picks the source: tag 0 loads the user's
 * subscriptions, tag 1 recommendations, and any other value the media of the category passed under
 * "data". A category with subcategories gets a left-hand menu, and its selected row decides which
 * subcategory's media fill the list. Every fetch returns through loadData, and a follow change
 * reloads this tab and posts ReLoadMysubscribe so other subscription screens reload too.
 */
package com.android.vellavio.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.workenum.adapter.MediaListAdapter;
import com.android.vellavio.workenum.bean.CategoryBean;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.android.vellavio.workenum.inter.ClickAddFollowListener;
import com.android.vellavio.workenum.present.WorkerNumPresent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.DisplayUtil;

@BindEventBus
public class CategoryFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>,
        WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    private LinearLayout mLinear;
    private int mCurrentIndex = -1;
    /**
     * Index of the highlighted subcategory row; it survives reloads, so rebuilding the menu
     * selects and fetches the same row again.
     */
    private int selectFirstLevemenuPostion = 0;
    private RecyclerView mRecyclerView;
    private List<MediaListBean.ListBean> mData = new ArrayList<>();
    private MediaListAdapter mAdapter;
    private View mLeftMeneLayout;
    /**
     * 0 for subscriptions, 1 for recommendations, -1 when the bundle has no tag, which marks a
     * category tab.
     */
    private int tag;
    private int catalogID;
    /**
     * Set only for category tabs; the tag 0 and tag 1 branches never read it.
     */
    private CategoryBean.ListBean mParentData;
    private View view1;

    public static CategoryFragment newInstance(Bundle bundle) {
        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        tag = bundle.getInt("tag", -1);
        mParentData = (CategoryBean.ListBean) bundle.getSerializable("data");
    }

    @Override
    protected void initNet() {
        // Called before mUid and mUserdesign are read below; its return value is not used.
        super.getAccountInfo();
        if (tag == 0) {
            //我订阅的
            WorkerNumPresent.newInstance().getMySubWeMedia(mUid, mUserdesign, this);
        } else if (tag == 1) {
            //推荐  不需要传id
            WorkerNumPresent.newInstance().getRecommendWeMedia(mUid, mUserdesign, this);
        } else {  //分类的  先请求媒体号
            catalogID = mParentData.getCatalogID();
            List<CategoryBean.ListBean.ChildrenBean> children = mParentData.getChildren();

            // A category without subcategories loads its own media straight away; otherwise
            // building the menu selects one row, and that selection sends the request.
            if (children == null || children.size() == 0) {
                WorkerNumPresent.newInstance().getCategoryMedia(catalogID, mUid, mUserdesign, this);
            } else {
                mActivity.runOnUiThread(
                        () ->{
                            initNormal(children);
                        }
                );
            }
        }
    }

    /**
     * Rebuilds the subcategory menu from scratch, removing old rows first so repeated initNet
     * calls don't stack duplicates. Each row keeps its index as its view tag and is 50dp tall.
     * Only the row at selectFirstLevemenuPostion is selected while building, so each rebuild sends
     * at most one getCategoryMedia request.
     */
    private void initNormal( List<CategoryBean.ListBean.ChildrenBean> children) {
        //添加中间分类集合
        mLinear.removeAllViews();
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                CategoryBean.ListBean.ChildrenBean bean = children.get(i);
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_workernum_firstlevel_menu, null);
                //目录名称
                TextView textView = inflate.findViewById(R.id.content_text);
                textView.setText(bean.getCatalogName());
                inflate.setTag(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 50));
                inflate.setLayoutParams(layoutParams);
                //默认显示第一个并请求
                mLinear.addView(inflate);
                setSelect(inflate, bean.getCatalogID(), i == selectFirstLevemenuPostion);

                inflate.setOnClickListener(v -> {
                            // This tag is the row index and shadows the field. With three rows,
                            // clicking row 2 selects it and requests the media of children.get(2),
                            // while rows 0 and 1 are cleared without requests.
                            int tag = (int) v.getTag();
                            for (int j = 0; j < mLinear.getChildCount(); j++) {
                                if (tag == j) {
                                    setSelect(mLinear.getChildAt(j), children.get(j).getCatalogID(), true);
                                } else {
                                    setSelect(mLinear.getChildAt(j), children.get(j).getCatalogID(), false);
                                }
                            }
                            selectFirstLevemenuPostion = tag;
                        }

                );
            }
            // The menu and its divider are shown only when there are rows.
            mLeftMeneLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            mLeftMeneLayout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view) {
        mLeftMeneLayout = view.findViewById(R.id.scroll_left);
        view1 = view.findViewById(R.id.view_1);
        mLinear = view.findViewById(R.id.linear);
        mLinear.removeAllViews();
        mRecyclerView = view.findViewById(R.id.recycler);
        mAdapter = new MediaListAdapter(R.layout.item_workernum_message, this);
        // The tab kind has to be read from the arguments by getBundle already, or the adapter gets
        // the field's default.
        mAdapter.setTag(tag);
        intRecyclerview(mRecyclerView);
        mAdapter.setNewData(mData);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);

        // Here view1 is the tapped item view, not the field; position indexes mData directly.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), MediaDetailsActivity.class);
            intent.putExtra("media_id", mData.get(position).getMediaID());
            startActivity(intent);
        });
    }


    @Override
    protected void initData() {

    }

    /**
     * Sets a menu row's text colour and red indicator, or clears them; selecting a row also
     * fetches that subcategory's media into this fragment's list.
     */
    private void setSelect(View v, int id, boolean isSelect) {
        TextView textView = v.findViewById(R.id.content_text);
        textView.setTextColor(isSelect ? getResources().getColor(R.color.black) :getResources().getColor(R.color.text_color_default) );
        View view = v.findViewById(R.id.view);
        view.setBackgroundResource(isSelect ? R.color.red : 0);
        if (isSelect) {
            WorkerNumPresent.newInstance().getCategoryMedia(id, mUid, mUserdesign, this);
        }
    }

    @Override
    public void loadData(MediaListBean datas) {
        List<MediaListBean.ListBean> list = datas.getList();
        // Clearing even when the result is empty lets the empty view show instead of the previous
        // subcategory's media.
        mData.clear();
        if (list != null && list.size() > 0) {

            mData.addAll(list);
        }
        getActivity().runOnUiThread(() -> {
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_category;
    }

    /**
     * Errors leave the current list as it is.
     */
    @Override
    public void loadError(String msg) {

    }

    /**
     * Login comes first; action 0 follows and 1 unfollows, and other codes are ignored.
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
     * Reloads this tab at once and posts ReLoadMysubscribe so screens such as AddFollowFragment
     * reload their subscription data.
     */
    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean s, int position) {
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());

    }

    @Override
    public void addFollowMediaFail(String msg, int position) {

    }

    /**
     * The same reload and broadcast as after a follow.
     */
    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean s, int position) {
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());

    }

    @Override
    public void unSubscribeFail(String msg, int position) {

    }

    /**
     * Main-thread handler for the follow-change broadcast; reloads this tab the same way it first
     * loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe event) {
        initNet();
    }
}
