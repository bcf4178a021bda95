/*
 * Connects SearchArticleActivity's five view fields to the views with matching ids under the given
 * root, checking each one's type, and clears them again on unbind. A missing view or a wrong type
 * makes the constructor throw. The target is held only until unbind, after which every field it
 * set is null.
 */
package com.android.vellavio.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchArticleActivity_ViewBinding<T extends SearchArticleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchArticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEdittext = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEdittext'", EditText.class);
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'mImageSearch'", ImageView.class);
    target.mImageError = Utils.findRequiredViewAsType(source, R.id.image_error, "field 'mImageError'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Dropping the target before clearing the fields makes any later unbind call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecycler = null;
    target.mEdittext = null;
    target.mImageSearch = null;
    target.mImageError = null;
  }
}
