/*
 * Centered dialog built from a caller-chosen layout. An OnSetViewContentListener fills in its
 * views, and the listed view ids forward their clicks to an OnCenterItemClickListener. The content
 * listener must be set before the dialog is first shown, because onCreate calls it. The click
 * listener must be set before any listed view is tapped.
 */
package com.android.vellavio.welcome.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.vellavio.R;

public class PermissionDialog extends AlertDialog implements View.OnClickListener {


    private Context context;
    private int layoutResID;
    private int[] listenedItem;
    private OnCenterItemClickListener listener;
    private OnSetViewContentListener viewContentListener;

    public PermissionDialog(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        initView(this);

        // The context must be an Activity, since its window manager supplies the display size.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is three quarters of the display width in integer math, e.g. 1080 px gives 1080 *
        // 6 / 8 = 810; height is the full display height.
        p.width = d.getWidth() * 6 / 8;
        p.height = d.getHeight();
        getWindow().setAttributes(p);
        // Touches outside the dialog do not close it, so the choice has to come from the listed
        // views.
        setCanceledOnTouchOutside(false);
        // Every id in listenedItem must exist in the layout, because each found view gets this
        // dialog as its click listener.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView(PermissionDialog dialog) {
        // Called from onCreate after setContentView, so the listener can already find the layout's
        // views.
        viewContentListener.setViewContent(dialog);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PermissionDialog dialog, View view);

    }

    public void setViewContentListener(OnSetViewContentListener viewContentListener) {
        this.viewContentListener = viewContentListener;
    }

    public interface OnSetViewContentListener {
        void setViewContent(PermissionDialog dialog);

    }

    @Override
    public void onClick(View v) {
        // Every listed view reports here, and the listener tells them apart by the view passed
        // along.
        listener.OnCenterItemClick(this, v);
    }
}
