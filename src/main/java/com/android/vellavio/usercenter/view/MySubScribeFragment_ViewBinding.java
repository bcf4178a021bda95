/*
 * Binds the fragment's refresh layout and RecyclerView fields to the views with those ids under
 * the root view. unbind nulls them once; a second call throws.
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

public class MySubScribeFragment_ViewBinding<T extends MySubScribeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MySubScribeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, fails here with the field named in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mRecycler = null;

    // Clearing target marks the binding as used up, which the null check above relies on.
    this.target = null;
  }
}
