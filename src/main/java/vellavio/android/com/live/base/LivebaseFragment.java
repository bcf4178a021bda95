/*
 * Fixes the order of a fragment's setup in onCreateView: inflate the layout, read arguments, then
 * the view, data and network steps that subclasses supply. The root view is kept so that fvbi can
 * look up children after inflation.
 */
package vellavio.android.com.live.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 直播模块Fragment基类: 取参数 -> initView -> initData -> initNet
 */
public abstract class LivebaseFragment extends Fragment {

    protected Context mContext;
    private View mRoot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so mContext is available in every setup step that onCreateView calls.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        // getArguments() is null when no arguments were set, so getArgument must accept null.
        getArgument(getArguments());
        initView(mRoot);
        initData();
        initNet();
        return mRoot;
    }

    /**
     * 布局ID
     */
    protected abstract int getLayoutId();

    protected abstract void getArgument(Bundle bundle);

    protected abstract void initView(View root);

    protected abstract void initData();

    protected abstract void initNet();

    /**
     * 在根布局中查找控件
     */
    protected View fvbi(int id) {
        // Works only after onCreateView has set mRoot; an earlier call throws
        // NullPointerException.
        return mRoot.findViewById(id);
    }
}
