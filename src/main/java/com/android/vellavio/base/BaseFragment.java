/*
 * Base fragment that inflates the subclass layout and sets up presenter and model from its generic
 * type arguments. It binds views with ButterKnife, then calls the subclass hooks in a fixed order:
 * getBundle, initMVP, binding, initView, initData, initNet. It registers with the default EventBus
 * in onCreate and unregisters in onDestroy, but only when the concrete class carries BindEventBus.
 * A SmartRefreshLayout passed to setRefreshAndLoadMoreListener is kept so that over() and
 * setLoadMoreEnable() can later end or gate paging. getAccountInfo reads the cached login and, as
 * a side effect, fills mUid and mUserdesign.
 */
package com.android.vellavio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.TUtil;
import com.android.vellavio.viewutils.ProgressUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * 如果要使用MVP模式  泛型1=presenter 泛型2=model 再重写initmvp（）方法
 */
public abstract class BaseFragment<T extends IPresent, E extends IModel> extends Fragment {


    /**
     * Set only by setRefreshAndLoadMoreListener; over() and setLoadMoreEnable() do nothing while
     * it is null.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * mUid and mUserdesign change only when getAccountInfo() runs; before that they hold 0 and
     * null.
     */
    public int mUid;
    public String mUserdesign;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //是否注册eventbus
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each list gets its own vertical LinearLayoutManager built from mActivity, so call this only
     * after onAttach. Nested scrolling is turned off so the list does not scroll on its own inside
     * a scrolling parent. Calling it with no arguments does nothing.
     */
    public void intRecyclerview(RecyclerView... view) {
        for (int i = 0; i < view.length; i++) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            view[i].setLayoutManager(linearLayoutManager);
            view[i].setNestedScrollingEnabled(false);
            view[i].setHasFixedSize(true);
            view[i].setFocusable(false);
        }

    }

    /**
     * Filled by initMVP() inside onCreateView, before initView, initData and initNet run.
     */
    public E mModel;
    public T mPresenter;
    /**
     * Set in onAttach through a cast to AppCompatActivity, so any other host makes onAttach throw
     * ClassCastException.
     */
    protected Activity mActivity;

    /**
     * 获取布局id
     */
    public abstract int getLayoutID();

    /**
     * 初始化布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化布局
        View view = inflater.inflate(getLayoutID(), container, false);
        //获取参数
        getBundle(getArguments());
        //初始化mvp
        initMVP();
        //绑定
        bind = ButterKnife.bind(this, view);
        // The hooks run after binding, so ButterKnife fields are usable in all three. Arguments
        // and the presenter and model were prepared earlier.
        initView(view);
        initData();
        initNet();
        return view;
    }

    /**
     * 显示dialog
     */
    protected final void showProgressDialog(String showMsg) {
        // A null or empty message falls back to the default loading text.
        if (TextUtils.isEmpty(showMsg))
            ProgressUtils.showProgressDialog(mActivity, "正在加载...");
        else
            ProgressUtils.showProgressDialog(mActivity, showMsg);
    }

    protected final void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }


    /**
     * Index 0 feeds the presenter T and index 1 the model E, matching the order of the class's
     * type parameters.
     */
    protected void initMVP() {
        mPresenter = (T) TUtil.getT(this, 0);
        mModel = (E) TUtil.getT(this, 1);
    }


    //子类需要就重写  不需要不用
    protected void getBundle(Bundle arguments) {

    }

    //子类需要就重写  不需要不用
    protected void initNet() {
    }

    //子类需要就重写  不需要不用
    protected void initData() {

    }

    //子类需要就重写  不需要不用
    protected void initView(View view) {

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;

    }

    /**
     * Created in onCreateView and released in onDestroyView, so it pairs with one view lifetime.
     */
    private Unbinder bind;

    @Override
    public void onDestroyView() {
        // The dialog is closed when the view goes away so it does not stay on screen after this
        // fragment's view is gone.
        ProgressUtils.dismissProgressDialog();
        super.onDestroyView();
        // Unbinding clears the view references ButterKnife set, so bound fields must not be used
        // after this point.
        bind.unbind();


    }

    @Override
    public void onDetach() {
        ProgressUtils.dismissProgressDialog();
        super.onDetach();

    }

    protected void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * The bundle is optional; when it is null, the intent starts with no extras.
     */
    protected void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Turns load-more on and sends both gestures to the overridable hooks, passing the stored
     * layout. Passing null clears the stored layout, which turns the later paging helpers into
     * no-ops.
     */
    public final void setRefreshAndLoadMoreListener(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (this.refreshLayout != null) {
            this.refreshLayout.setEnableLoadMore(true);
            this.refreshLayout.setOnRefreshListener(layout -> refreshListenner(this.refreshLayout));
            this.refreshLayout.setOnLoadMoreListener(layout -> loadMoreListener(this.refreshLayout));
        }
    }

    //子类需要时重写
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {

    }

    //子类需要时重写
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {

    }

    /**
     * Call this when a request ends. The state is checked twice, so whichever animation is
     * running, refresh or load-more, gets finished.
     */
    public final void over() {
        if (refreshLayout != null) {
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.getState() == RefreshState.Loading) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * A full page counts as 20 items, and load-more stays on only when the size is a positive
     * multiple of 20. For example, 20 or 40 keep it on, 13 turns it off, and null or empty turns
     * it off.
     */
    protected final void setLoadMoreEnable(List lists) {
        if (refreshLayout == null)
            return;
        if (lists == null || lists.size() == 0)
            refreshLayout.setEnableLoadMore(false);
        else if (lists.size() == 20 || lists.size() % 20 == 0)
            refreshLayout.setEnableLoadMore(true);
        else
            refreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Parses the "login" cache entry. On success, mUserdesign is the MD5 of the uid text followed
     * by the app key; for example, uid 42 hashes "42" plus the key. A missing entry resets the
     * fields to 0 and "" and returns null. An entry that will not parse returns null and leaves
     * both fields as they were.
     */
    public Account getAccountInfo() {
        Account bean = null;
        String info = ACache.get(DependsApplication.getInstance()).getAsString("login");
        if (!TextUtils.isEmpty(info)) {
            bean = Account.objectFromData(info);
            if (bean != null) {
                mUid = bean.getUid();
                mUserdesign = MD5Util.md5(mUid + "YOUR_APP_KEY");
            }
        } else {
            mUserdesign = "";
            mUid = 0;
        }
        return bean;
    }

    /**
     * Returns null when the "cache_config" entry is missing or empty; otherwise Gson maps the JSON
     * to AppConfig.
     */
    public AppConfig getConfigInfo() {
        AppConfig bean = null;
        String info = ACache.get(DependsApplication.getInstance()).getAsString("cache_config");
        if (!TextUtils.isEmpty(info)) {
            Gson gson = new Gson();
            bean = gson.fromJson(info, AppConfig.class);
        }
        return bean;
    }

}
