/*
 * Builds a full-size FrameLayout that holds a caller's layout plus the toolbar layout, for use as
 * a screen's content. The constructor runs its steps in a fixed order. The frame comes first, then
 * the user view is added with a top margin, and the toolbar is inflated into the frame last so it
 * sits above the user view.
 */
package com.android.vellavio.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vellavio.R;

public class ToolBarHelper {
    private FrameLayout mContentView;
    private Toolbar mToolBar;
    private View toolbar;

    private FrameLayout.LayoutParams params;
    /**
     * Index 0 is read as the overlay flag and index 1 as the bar height, matching this order.
     */
    private static int[] ATTRS = { R.attr.windowActionBarOverlay, R.attr.actionBarSize };
    private LayoutInflater mInflater;
    private View mUserView;
    private Context mContext;

    public ToolBarHelper(Context context, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initContentView();
        initUserView(layoutId);
        initToolBar();
    }

    private void initContentView() {
        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    private void initToolBar() {
        // With a root given, inflate attaches the toolbar layout and returns the root, so toolbar
        // holds the frame and the toolbar view is then found inside it.
        toolbar = mInflater.inflate(R.layout.toolbar, mContentView);
        mToolBar = toolbar.findViewById(R.id.toolbar_view);
    }

    private void initUserView(int layoutId) {
        // Inflated without a root, so the layout's own root params are replaced by the
        // match-parent params below.
        mUserView = mInflater.inflate(layoutId, null);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray a = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overlay = a.getBoolean(0, false);
        int toolBarSize = (int) a.getDimension(1, (int) mContext.getResources().getDimension(
                R.dimen.toolbar_height));
        a.recycle();
        // With an overlay theme the content starts at the top, under the bar. Otherwise it is
        // pushed down by the bar height, which falls back to R.dimen.toolbar_height when the theme
        // lacks actionBarSize.
        params.topMargin = overlay ? 0 : toolBarSize;
        mContentView.addView(mUserView, params);
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
