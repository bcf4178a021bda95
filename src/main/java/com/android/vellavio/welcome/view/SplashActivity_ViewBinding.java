/*
 * Binds the countdown container, the countdown text and the advertisement image of a
 * SplashActivity from its root view, and clears those fields on unbind.
 */
package com.android.vellavio.welcome.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another class, so activity_splash
    // must provide all three with these types.
    target.mLayoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'mLayoutTime'", LinearLayout.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mImageAdver = Utils.findRequiredViewAsType(source, R.id.image_advertisement, "field 'mImageAdver'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.mLayoutTime = null;
    target.mTextTime = null;
    target.mImageAdver = null;
  }
}
