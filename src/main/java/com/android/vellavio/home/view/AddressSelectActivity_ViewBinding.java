/*
 * Finds the city list's recycler in the activity's view and stores it in mRecycler; unbind clears
 * it and the target, and a second unbind throws.
 */
package com.android.vellavio.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class AddressSelectActivity_ViewBinding<T extends AddressSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, when the view lacks this id or the view found is not a
    // RecyclerView.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;

    this.target = null;
  }
}
