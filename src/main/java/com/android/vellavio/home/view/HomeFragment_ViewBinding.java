/*
 * Binds the fragment's ViewPager, tab layout and column-edit text to their layout views by id.
 * unbind clears those fields and the target, so a second unbind throws IllegalStateException.
 */
package com.android.vellavio.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // Each lookup throws if the id is missing from source or the view is not of the given type.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mTextCustomColumn = Utils.findRequiredViewAsType(source, R.id.text_customcolumn, "field 'mTextCustomColumn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTablayout = null;
    target.mTextCustomColumn = null;

    // Clearing target is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
