/*
 * Butter Knife view binding for GreenHouseFragment. The constructor looks up each bound view by ID
 * in the inflated layout and assigns it to the target's fields. unbind nulls those fields and
 * drops the target, so a later unbind call throws.
 */
package com.android.vellavio.greenhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class GreenHouseFragment_ViewBinding<T extends GreenHouseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GreenHouseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if an ID is missing from
    // source or the view has another type.
    target.mTextWorker = Utils.findRequiredViewAsType(source, R.id.text_worker, "field 'mTextWorker'", TextView.class);
    target.mTextLife = Utils.findRequiredViewAsType(source, R.id.text_life, "field 'mTextLife'", TextView.class);
    target.mTextTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'mTextTotal'", TextView.class);
    target.mTextHot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'mTextHot'", TextView.class);
    target.mTextNew = Utils.findRequiredViewAsType(source, R.id.text_new, "field 'mTextNew'", TextView.class);
    target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
    // mLayoutSelect is typed as a plain View, so no cast is needed.
    target.mLayoutSelect = Utils.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelect'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextWorker = null;
    target.mTextLife = null;
    target.mTextTotal = null;
    target.mTextHot = null;
    target.mTextNew = null;
    target.mTextSelect = null;
    target.mLayoutSelect = null;
    target.mViewPager = null;

    this.target = null;
  }
}
