/*
 * Binds the activity's two RecyclerViews and its done text to their layout views by id. unbind
 * clears those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.android.vellavio.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class CustomColumnActivity_ViewBinding<T extends CustomColumnActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomColumnActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type.
    target.mRecyclerOne = Utils.findRequiredViewAsType(source, R.id.recycler_1, "field 'mRecyclerOne'", RecyclerView.class);
    target.mRecyclerTwo = Utils.findRequiredViewAsType(source, R.id.recycler_2, "field 'mRecyclerTwo'", RecyclerView.class);
    target.mTextOver = Utils.findRequiredViewAsType(source, R.id.text_over, "field 'mTextOver'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerOne = null;
    target.mRecyclerTwo = null;
    target.mTextOver = null;

    // Clearing target is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
