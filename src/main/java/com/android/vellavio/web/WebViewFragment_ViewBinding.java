/*
 * Binds the three views of a WebViewFragment from its root view and clears those fields again on
 * unbind.
 */
package com.android.vellavio.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or, for the typed ones, when the view has another
    // class; the quoted field name goes into that message.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content_web, "field 'mContent'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'mLoadingView'", AVLoadingIndicatorView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the view tree.
    target.mContent = null;
    target.mLoadingView = null;
    target.mErrorView = null;
  }
}
