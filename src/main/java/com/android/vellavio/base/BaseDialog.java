/*
 * Abstract dialog base that applies a default theme unless one is given and, on creation, removes
 * the window title before handing layout work to subclasses through setCustomView.
 */
package com.android.vellavio.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.android.vellavio.R;

/**
 * 基类dialog
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;
    

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, String url) {
        this(context, R.style.BaseDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before any content is set, which is why subclasses
        // set their layout in setCustomView afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCustomView();
    }

    /**
     * 设置自定义布局
     */
    protected abstract void setCustomView();

    /**
     * 接口回调
     */
    public interface OnFinishedListener {
        void onFinish(String result);
    }
}
