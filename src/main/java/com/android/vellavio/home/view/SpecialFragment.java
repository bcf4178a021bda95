/*
 * Shows one special-topic column as a single scrolling list: a header with the column image and a
 * four-column grid of its sub-groups, then each sub-group's heading followed by its articles.
 * getBundle reads the column's link ID, initView builds the header and both adapters, and initNet
 * or a pull-to-refresh asks GetSubColumnsPresent for the sub-columns, with this fragment as the
 * callback. onSuccess passes the result to initViewData, which refills the lists, records where
 * each group heading lands and reattaches the header. Tapping a grid cell scrolls the list to that
 * group's heading.
 */
package com.android.vellavio.home.view;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.home.adapter.NewsAdapter;
import com.android.vellavio.home.adapter.SpecialGroupAdapter;
import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.SpecialHeadArticle;
import com.android.vellavio.home.bean.ColumnBean;
import com.android.vellavio.home.bean.SubColumns;
import com.android.vellavio.home.present.GetSubColumnsPresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends BaseFragment implements RequestCallback<SubColumns> {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Column banner inside the header view; initViewData fills it with Glide.
     */
    private ImageView mSpecailImage;
    /**
     * Grid of group cells inside the header view, backed by mGroupData.
     */
    private RecyclerView mGroupRecycle;//头部图片 分组

    private NewsAdapter mNewsAdapter;
    private SpecialGroupAdapter mGroupAdapter;
    /**
     * Inflated only while null, so the same header object is reused when the fragment's view is
     * rebuilt.
     */
    private LinearLayout mTopView;// 添加到头部得view

    /**
     * Flat list shown by the news adapter: for each group, one SpecialHeadArticle heading followed
     * by that group's articles.
     */
    private ArrayList<Article> mData = new ArrayList<>();//文章数据
    private ArrayList<ColumnBean> mGroupData = new ArrayList<>();//专栏分组数据
    /**
     * Entry i holds the mData index of group i's heading, so it is rebuilt together with
     * mGroupData to keep the two aligned.
     */
    private ArrayList<Integer> mPositionData = new ArrayList<>();// 位置数据
    private GetSubColumnsPresent mPresent;
    /**
     * Column ID taken from the bundle and sent as the cid of every sub-column request.
     */
    private int linkID;

    private int mCid;// 栏目ID
    private int mPositon;// 选中的专栏position

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        // A view can have only one parent, so a header kept from an earlier view is detached from
        // its old list here; otherwise the later addHeaderView would throw.
        if (mTopView == null) {
            mTopView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.head_special, null);
        } else if (mTopView.getParent() != null) {//视图重建时头部先脱离旧的列表
            ((ViewGroup) mTopView.getParent()).removeView(mTopView);
        }
        mSpecailImage = mTopView.findViewById(R.id.image_head);
        mGroupRecycle = mTopView.findViewById(R.id.recycler_head);
        // Four group cells per row, filled top to bottom.
        GridLayoutManager manager = new GridLayoutManager(getContext(),4);
        manager.setReverseLayout(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mGroupRecycle.setLayoutManager(manager);
        mGroupAdapter = new SpecialGroupAdapter(R.layout.item_special_group);
        mGroupAdapter.setNewData(mGroupData);
        mGroupRecycle.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               // Maps the tapped cell to its heading's index in mData; relies on mPositionData
               // having one entry per grid cell, in the same order.
               int articlePosition = mPositionData.get(position);
                // The header takes adapter position 0, so the heading at mData index n sits at
                // position n + 1, and the offset call pins it to the top edge. Example: groups of
                // 3 and 2 articles put the second heading at index 4, so the list scrolls to
                // position 5.
                mRecycler.scrollToPosition(articlePosition);
                Log.e("123","--------position---"+position+"-----articlePosition----"+articlePosition);
                ((LinearLayoutManager) mRecycler.getLayoutManager())
                        .scrollToPositionWithOffset(articlePosition+1, 0);

            }
        });
        mNewsAdapter = new NewsAdapter(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        // Load-more is off; each response carries the whole column, so only pull-to-refresh
        // reloads it.
        refreshLayout.setEnableLoadMore(false);
    }


    public static SpecialFragment newInstance(Bundle bundle) {
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // The caller must put an Article under "intent_article"; its link ID, not the article
        // itself, selects the column.
        Article data = (Article) bundle.getSerializable("intent_article");
        linkID = data.getLinkID();

    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Reuses the presenter that initNet creates, so a refresh relies on initNet having run
        // first.
        mPresent.getSubColumns(linkID, 4, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initNet() {
        // The presenter is created once and then reused by later loads and refreshes.
        if (mPresent == null) {
            mPresent = new GetSubColumnsPresent();
        }
        mPresent.getSubColumns(linkID, 4, this);
    }

    @Override
    public void onSuccess(SubColumns data) {
        initViewData(data.getColumn(), data.getList());
        mNewsAdapter.notifyDataSetChanged();
        // Both outcomes end with over(), so the base fragment's finishing step runs whether the
        // request worked or not.
        over();
    }

    @Override
    public void onFail(String error) {
        // On failure the previous lists and header stay as they were; only the error is logged.
        Loger.e("123", "列表加载错误---------"+error);
        over();
    }


    private void initViewData(ColumnBean columnBean, List<AllColumnMessage> allColumnMessage) {
        // Clearing all three lists first makes each load replace the old data instead of
        // appending, and keeps group cells and heading indexes in step.
        mGroupData.clear();
        mPositionData.clear();
        mData.clear();

        Glide.with(mActivity)
                .load(columnBean.getImgUrl())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(mSpecailImage);
        // Example: groups A with 3 articles and B with 2 give mData = [heading A, 3 articles,
        // heading B, 2 articles], so the headings sit at indexes 0 and 4.
        for (int i = 0; i < allColumnMessage.size(); i++) {
            ColumnBean column = allColumnMessage.get(i).getColumn();//分组
            mGroupData.add(column);
            ArrayList<Article> list = allColumnMessage.get(i).getList();//分组数据
            SpecialHeadArticle articleColumn = new SpecialHeadArticle();
            articleColumn.setColumnName(column.getColumnName());
            mData.add(articleColumn);
            mData.addAll(list);
            int index = mData.indexOf(articleColumn);
            mPositionData.add(index);
        }
        mGroupAdapter.notifyDataSetChanged();

        if (mNewsAdapter != null) {
            // Removing any earlier header first leaves exactly one header, which the +1 offset in
            // the grid click depends on.
            mNewsAdapter.removeAllHeaderView();
            mNewsAdapter.addHeaderView(mTopView);

            mNewsAdapter.notifyDataSetChanged();
        }

    }
}
