/*
 * Generated ButterKnife binder that assigns the ten view fields of a LoginActivity from a layout
 * root and nulls them all on unbind. The constructor fails at the first id it cannot resolve to
 * the expected type, so the layout must contain every id listed. unbind may run once only; it
 * drops its target reference before clearing the fields.
 */
package com.android.vellavio.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups throw if the id is absent or the view is not an EditText, TextView or CheckBox
    // as declared; the quoted field name goes into the error message.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPasswrod = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEditPasswrod'", EditText.class);
    target.mTVForgetPasswrod = Utils.findRequiredViewAsType(source, R.id.text_forget_password, "field 'mTVForgetPasswrod'", TextView.class);
    target.mTVRegist = Utils.findRequiredViewAsType(source, R.id.text_regist, "field 'mTVRegist'", TextView.class);
    target.mTVLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTVLogin'", TextView.class);
    target.mTVProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol_html, "field 'mTVProtocol'", TextView.class);
    // The three third-party login areas are bound as plain View, with no type check, since only
    // click listeners are set on them.
    target.mLayoutLoginQQ = Utils.findRequiredView(source, R.id.layout_login_qq, "field 'mLayoutLoginQQ'");
    target.mLayoutLoginWX = Utils.findRequiredView(source, R.id.layout_login_wx, "field 'mLayoutLoginWX'");
    target.mLayoutLoginSINA = Utils.findRequiredView(source, R.id.layout_login_sina, "field 'mLayoutLoginSINA'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no reference to these views, and any later use of the fields
    // sees null.
    target.mEditPhone = null;
    target.mEditPasswrod = null;
    target.mTVForgetPasswrod = null;
    target.mTVRegist = null;
    target.mTVLogin = null;
    target.mTVProtocol = null;
    target.mLayoutLoginQQ = null;
    target.mLayoutLoginWX = null;
    target.mLayoutLoginSINA = null;
    target.mCheckBox = null;
  }
}
