/*
 * Fills the three view fields of a LinkWebViewActivity from a layout root, then clears them on
 * unbind.
 */
package com.android.vellavio.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LinkWebViewActivity_ViewBinding<T extends LinkWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LinkWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted field name appears in that error.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content_web, "field 'mContent'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'mLoadingView'", AVLoadingIndicatorView.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binder unbinds only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mLoadingView = null;
    target.mErrorView = null;
  }
}
