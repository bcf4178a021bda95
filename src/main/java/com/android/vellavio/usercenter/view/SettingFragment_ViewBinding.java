/*
 * Binds SettingFragment's annotated view fields: the constructor looks up each id in the inflated
 * root and assigns it, and unbind sets them all back to null. The Butter Knife helpers throw when
 * a required id is absent or has the wrong type, so layout changes must keep these ids and types.
 * unbind may run only once; a second call throws because target is already null.
 */
package com.android.vellavio.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind, and it doubles as the already-unbound check.
   */
  protected T target;

  @UiThread
  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutAboutMine = Utils.findRequiredViewAsType(source, R.id.btn_setting_mine, "field 'mLayoutAboutMine'", RelativeLayout.class);
    // No type cast is needed here because the field is declared as a plain View.
    target.mLayoutFontSize = Utils.findRequiredView(source, R.id.layout_fontsize, "field 'mLayoutFontSize'");
    target.mTextFontSize = Utils.findRequiredViewAsType(source, R.id.text_fonstsize, "field 'mTextFontSize'", TextView.class);
    target.mLayoutClean = Utils.findRequiredViewAsType(source, R.id.layout_clean, "field 'mLayoutClean'", RelativeLayout.class);
    target.mTextLength = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'mTextLength'", TextView.class);
    target.mLayoutUpdate = Utils.findRequiredViewAsType(source, R.id.layout_update, "field 'mLayoutUpdate'", RelativeLayout.class);
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mTextVersion'", TextView.class);
    target.mSwitchNightMode = Utils.findRequiredViewAsType(source, R.id.switch_night_mode, "field 'mSwitchNightMode'", SwitchCompat.class);
    target.mLayoutNightMode = Utils.findRequiredViewAsType(source, R.id.layout_nigthmode, "field 'mLayoutNightMode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutAboutMine = null;
    target.mLayoutFontSize = null;
    target.mTextFontSize = null;
    target.mLayoutClean = null;
    target.mTextLength = null;
    target.mLayoutUpdate = null;
    target.mTextVersion = null;
    target.mSwitchNightMode = null;
    target.mLayoutNightMode = null;

    // Dropping the reference lets the fragment be collected and makes any later unbind call fail
    // fast.
    this.target = null;
  }
}
