/*
 * Sets the fragment's RecyclerView and SmartRefreshLayout fields from the views with matching ids
 * in the inflated root. unbind clears them and can succeed only once.
 */
package com.android.vellavio.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PushArticlesFragment_ViewBinding<T extends PushArticlesFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PushArticlesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required: if the id is absent or the type differs, the lookup fails and names
    // the field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment holds no views from the old layout.
    target.mRecycler = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
