/*
 * Binds the columns screen's sliding tab strip and view pager to the activity's fields and
 * releases both on unbind.
 */
package com.android.vellavio.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ColumnsActivity_ViewBinding<T extends ColumnsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ColumnsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups must succeed; a missing id or a view of the wrong class throws with the field
    // named.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
