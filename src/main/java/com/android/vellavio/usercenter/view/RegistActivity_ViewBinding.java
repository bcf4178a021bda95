/*
 * Looks up the six views RegistActivity uses by their IDs: the phone, code and two password
 * inputs, the get-code text and the register button. It stores each in its field, and unbind sets
 * every field back to null and forgets the target. Each lookup passes a field description so that
 * a missing view, or one of another type, can be reported by the field it was meant for.
 */
package com.android.vellavio.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegistActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mTVGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTVGetCode'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mEditPwdOne = Utils.findRequiredViewAsType(source, R.id.edit_pwd_one, "field 'mEditPwdOne'", EditText.class);
    target.mEditPwdTwo = Utils.findRequiredViewAsType(source, R.id.edit_pwd_two, "field 'mEditPwdTwo'", EditText.class);
    target.mRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'mRegist'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the first call nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditPhone = null;
    target.mTVGetCode = null;
    target.mEditCode = null;
    target.mEditPwdOne = null;
    target.mEditPwdTwo = null;
    target.mRegist = null;

    this.target = null;
  }
}
