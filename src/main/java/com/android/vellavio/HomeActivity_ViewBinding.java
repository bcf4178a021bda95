/*
 * Binds and unbinds HomeActivity's view fields. The constructor looks up each view id in source
 * and stores the view in the matching field of target, and unbind sets those fields back to null.
 * findRequiredView and findRequiredViewAsType throw when a view is missing or has the wrong type.
 */
package com.android.vellavio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
    target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'mImageA'", ImageView.class);
    target.mImageAddress = Utils.findRequiredViewAsType(source, R.id.image_address, "field 'mImageAddress'", ImageView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    // These two are stored as plain View because their fields are declared as View.
    target.mLayoutAddress = Utils.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress'");
    target.mLayoutOther = Utils.findRequiredView(source, R.id.layout_other, "field 'mLayoutOther'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
    target.mImageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'mImageDate'", ImageView.class);
    target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
    target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_bottom, "field 'mBottomNavigation'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'mContentView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageBack = null;
    target.mImageA = null;
    target.mImageAddress = null;
    target.mTextAddress = null;
    target.mLayoutAddress = null;
    target.mLayoutOther = null;
    target.mTitleText = null;
    target.mLinearSearch = null;
    target.mImageDate = null;
    target.mImageCamera = null;
    target.mImageOk = null;
    target.mBottomNavigation = null;
    target.mContentView = null;

    // Dropping the activity reference lets a cleared binding no longer hold the activity.
    this.target = null;
  }
}
