/*
 * Shows the signed-in user's own comments in a pull-to-refresh list and lets the host screen
 * switch it into a select-and-delete mode. initNet and refreshListenner load the list through
 * MyCommentPresent, and the RefreshLoadMoreCallback methods update mData and redraw the adapter.
 * The host drives edit mode through showSelect and deletComment, and hears back through
 * DeleteCommentListener. Tapping a row either toggles its delete tag or fetches and opens its
 * article.
 */
package com.android.vellavio.user.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseBean;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ArticleDetail;
import com.android.vellavio.home.listener.CustomOnClickListener;
import com.android.vellavio.home.present.ArticleDetailPresent;
import com.android.vellavio.user.adapter.MyCommentAdapter;
import com.android.vellavio.user.bean.MyCommentBean;
import com.android.vellavio.user.present.MyCommentPresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.ToastUtils;

//用户评论
public class UserCenterCommentFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCommentBean> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyCommentAdapter mNewsAdapter;
    /**
     * Handed to the adapter in initView; loads change this list in place and then notify the
     * adapter, and its items' delete tags hold the current selection.
     */
    private ArrayList<MyCommentBean.ListBean> mData = new ArrayList();
    private MyCommentPresent mPresent;
    /**
     * Set from the account in initNet; refreshListenner reuses it, so it stays 0 until an account
     * has been seen.
     */
    private int uid;
    private DeleteCommentListener mListener;
    /**
     * Scratch list of selected positions, rebuilt at the start of each deletComment and emptied
     * again as the ids are joined.
     */
    private ArrayList<Integer> mDeleArr = new ArrayList<>();
    /**
     * Start row for the comment request; nothing in this class changes it, so every load asks for
     * the list from row 0.
     */
    private int rowNum = 0;

    public ArrayList<MyCommentBean.ListBean> getData() {
        return mData;
    }

    /**
     * Sets the listener that onSuccess, showSelect and the delete flow report through, then
     * attaches the arguments.
     */
    public static UserCenterCommentFragment newInstance(Bundle bundle, DeleteCommentListener listener) {
        UserCenterCommentFragment mFragment = new UserCenterCommentFragment();
        mFragment.setDeleteCommentListener(listener);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public void setDeleteCommentListener(DeleteCommentListener listener) {
        this.mListener = listener;
    }


    /**
     * 网络请求
     */
    @Override
    protected void initNet() {
        super.initNet();

        // Nothing is requested without a signed-in account; the presenter is made once and reused
        // by later reloads, including the one after a delete.
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            uid = accountInfo.getUid();
            if (mPresent == null) {
                mPresent = new MyCommentPresent();
            }
            mPresent.getMyCommentList(uid, rowNum, true,this);
        }
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new MyCommentAdapter(R.layout.item_mycomment);
        mNewsAdapter.setNewData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);

        // Load-more is turned off on the refresh layout, so only pull-to-refresh triggers a reload
        // here.
        refreshLayout.setEnableLoadMore(false);

        mNewsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MyCommentBean.ListBean listBean = mData.get(position);
            // In select mode a tap flips the row's delete tag, redraws just that row and recounts
            // the selection for the bottom bar; otherwise it opens the article behind the comment.
            if(mNewsAdapter.getShowSelect()){
                listBean.setDeletTag(!listBean.isDeletTag());
                mNewsAdapter.notifyItemChanged(position);
                showBottomView();
            }else  {
                getArticleDetails(mData.get(position).getArticleID());
            }

        });

    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Uses the same uid and rowNum as initNet, so a refresh reloads the same rows. The presenter
        // is made here when initNet had no account to make it.
        if (mPresent == null) {
            mPresent = new MyCommentPresent();
        }
        mPresent.getMyCommentList(uid, rowNum, true,this);
    }

    @Override
    public void onSuccess(MyCommentBean myCommentBean) {
        List<MyCommentBean.ListBean> mlist = myCommentBean.getList();
        // A refresh replaces the rows rather than appending, then tells the host the edit button
        // may be shown.
        mData.clear();
        mData.addAll(mlist);
        mNewsAdapter.notifyDataSetChanged();
        mListener.showTitleBarEditButton(true);
        over();
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(mActivity, error);
        Loger.e("123", "列表加载错误---------" + error);
        // A failed load empties the list, so rows from an earlier load, and their delete tags, are
        // dropped.
        mData.clear();
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMore(MyCommentBean myCommentBean) {
        List<MyCommentBean.ListBean> mList = myCommentBean.getList();
        mData.addAll(mList);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String error) {
        over();
    }


    /**
     * Ignored before initView has made the adapter; with no rows the host is told to hide its edit
     * button instead of entering select mode.
     */
    public void showSelect(boolean isShow) {
        if (mNewsAdapter == null) return;
        if(mData.size() == 0){
            mListener.showTitleBarEditButton(false);
            return;
        }
        mNewsAdapter.setShowSelect(isShow);
        mNewsAdapter.notifyDataSetChanged();
    }

    private void showBottomView() {
        int selectCount = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDeletTag()) selectCount++;
        }
        // True once at least one row is tagged, so the host shows the delete bar only while
        // something is selected.
        mListener.showBottomView(selectCount > 0 ? true : false);
    }

    /**
     * Deletes every tagged comment in one request and, on success, leaves edit mode and reloads
     * the list through initNet.
     */
    public void deletComment() {
        if (mNewsAdapter == null || mData == null || mData.size() == 0) return;
        mDeleArr.clear();

        for (MyCommentBean.ListBean bean : mData) {
            if (bean.isDeletTag()) {
                int index = mData.indexOf(bean);
                mDeleArr.add(index);
            }
        }

        String sign = "";

        if (getAccountInfo() != null) {


            StringBuilder arrStr = new StringBuilder();
            int uid = getAccountInfo().getUid();
            if(mDeleArr.size() == 0) {
                ToastUtils.showShort(getContext(),"未选中删除评论");
                return;
            }

            // Walks the positions from last to first, joining ids in reverse list order and
            // removing each entry as it goes; tags at positions 1 and 3 with comment IDs 11 and 33
            // give "33,11" and leave mDeleArr empty.
            for (int i = mDeleArr.size() - 1; i >= 0; i--) {
                int index = mDeleArr.get(i);
                if (arrStr.length() == 0) {
                    arrStr.append(mData.get(index).getCommentID());
                } else {
                    arrStr.append(",");
                    arrStr.append(mData.get(index).getCommentID());

                }
                mDeleArr.remove(i);
            }

            try {
                // The sign is the AES encryption of the joined ids followed by the uid: "33,11"
                // with uid 7 gives the input "33,117". If encryption throws, the request still
                // goes out with the initial sign.
                sign = AESCrypt.encrypt("YOUR_AES_KEY", arrStr.toString() + getAccountInfo().getUid());
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            // No request is sent if neither initNet nor a refresh has created the presenter yet.
            if (mPresent != null)
                mPresent.delectMyComment(arrStr.toString(), getAccountInfo().getUid(), sign, 0, new RequestCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Only a reported success changes the screen; a non-success response
                        // leaves the selection and edit mode as they were, with no message.
                        if (baseBean.isSuccess()) {
                            mListener.changeViewStatus(false);
                            initNet();
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showShort(mActivity, error);
                    }
                });
        }

    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }


    //获取稿件详情
    private void getArticleDetails(int articleID) {
        // The progress dialog is closed on both paths, and on success before the article is
        // opened.
        showProgressDialog("正在获取文章信息...");
        ArticleDetailPresent present = new ArticleDetailPresent();
        present.getArticleDetail(articleID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail articleDetail) {

                // Builds a list-style Article from nine fields of the detail, which is then handed
                // together with the activity to CustomOnClickListener.
                Article article = new Article();
                article.setFileID(articleDetail.getFileID());
                article.setColumnID(articleDetail.getColumnID());
                article.setAbstractX(articleDetail.getAbstractX());
                article.setArticleType(articleDetail.getArticleType());
                article.setCountDiscuss(articleDetail.getCountDiscuss());
                article.setPic1(articleDetail.getPic1());
                article.setPic2(articleDetail.getPic2());
                article.setPic3(articleDetail.getPic3());
                article.setTitle(articleDetail.getTitle());

                cancelProgressDialog();

                CustomOnClickListener listener = new CustomOnClickListener(article);
                listener.onClick(mActivity);
            }

            @Override
            public void onFail(String error) {
                cancelProgressDialog();
            }
        });
    }

    /**
     * Host-side hooks: the fragment asks for the edit button after a load, for the bottom delete
     * bar as the selection changes, and for a return to non-edit mode after a successful delete.
     */
    public interface DeleteCommentListener {
        /**
         * 隐藏或显示编辑框
         *
         * @param isShow
         */
        void showTitleBarEditButton(boolean isShow);

        /**
         * 是否隐藏删除按钮
         *
         * @param isShow
         */
        void showBottomView(boolean isShow);

        /**
         * 切换状态
         *
         * @param isEdit 切换之后状态
         */
        void changeViewStatus(boolean isEdit);
    }
}
