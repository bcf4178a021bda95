/*
 * Searches articles by the typed keyword and shows the results in a paged list. A search starts
 * from the keyboard's search action or the search icon and replaces the list. Pulling up asks for
 * the next page at an offset equal to the number of rows already shown and appends it. Requests go
 * through SearchArticlesPresent, which reports back through this activity's
 * RefreshLoadMoreCallback methods, and the list on screen is driven by mData.
 */
package com.android.vellavio.home.view;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.home.adapter.NewsAdapter;
import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.present.SearchArticlesPresent;
import com.android.vellavio.utils.SoftInputManager;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class SearchArticleActivity extends BaseActivity implements TextView.OnEditorActionListener, RefreshLoadMoreCallback<AllColumnMessage> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.et_search)
    EditText mEdittext;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.image_error)
    ImageView mImageError;
    /**
     * Row offset sent with each search: 0 for a new search, the current list size for the next
     * page.
     */
    private int rowNum = 0;

    private SoftInputManager softInputManager;
    private NewsAdapter mNewsAdapter;
    private SearchArticlesPresent mPresent;

    private String mKeyWordsStr;
    /**
     * Handed to the adapter; it changes only in the callbacks, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Article> mData = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "搜索";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        setRefreshAndLoadMoreListener(refreshLayout);
        // Pull-down refresh is off, so a new search comes only from the search icon or the
        // keyboard action; pull-up reaches loadMoreListener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        softInputManager = SoftInputManager.from(mEdittext);
        mEdittext.setOnEditorActionListener(this);
        mImageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNetSearch(true);
            }
        });

        mImageError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击清空搜索类容
                mEdittext.setText(null);
            }
        });
        mNewsAdapter = new NewsAdapter(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // getNetSearch depends on the presenter made here.
        mPresent = new SearchArticlesPresent();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        getNetSearch(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed by returning true; other actions return false and go
        // on to default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                mKeyWordsStr = mEdittext.getText().toString().trim();
                //关闭软件盘
                softInputManager.hide();
                getNetSearch(true);
                return true;
            }
        }
        return false;
    }

    private void getNetSearch(boolean onRefresh) {
        // The text is read again here, so the icon and keyboard paths both send the current text;
        // empty or blank input shows a toast and sends nothing.
        mKeyWordsStr = mEdittext.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyWordsStr)) {
            ToastUtils.showShort(this, "请输入内容");
            return;
        }
        // Example: with 20 articles shown, load more sends rowNum 20, while a new search sends 0.
        if (onRefresh) {
            rowNum = 0;
        } else {
            rowNum = mData.size();
        }
        // The site id comes from the post_sid string resource parsed as an int.
        mPresent.searchArticle(Integer.parseInt(getString(R.string.post_sid)), mKeyWordsStr, rowNum, onRefresh, this);
    }

    @Override
    public void loadMore(AllColumnMessage allColumnMessage) {
        ArrayList<Article> temp = allColumnMessage.getList();
        if (temp == null || temp.size() == 0) {
            onFail("没有更多数据!!");
        } else {
            mData.addAll(temp);
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
    }

    /**
     * Unlike onFail, this shows no message and only calls over().
     */
    @Override
    public void loadMoreFail(String error) {
        over();
    }

    @Override
    public void onSuccess(AllColumnMessage allColumnMessage) {
        ArrayList<Article> temp = allColumnMessage.getList();
        if (temp == null || temp.size() == 0) {
            onFail("未查询到相关稿件!!");
        } else {
            mData.clear();
            mData.addAll(temp);
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(this, error);
        over();
    }
}
