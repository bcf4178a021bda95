/*
 * Binds the confirm text and the code input of PushCodePageActivity to its fields by view ID, and
 * clears both in unbind so the activity no longer holds them.
 */
package com.android.vellavio.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class PushCodePageActivity_ViewBinding<T extends PushCodePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PushCodePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextTrue = Utils.findRequiredViewAsType(source, R.id.text_true, "field 'mTextTrue'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextTrue = null;
    target.mEditCode = null;

    this.target = null;
  }
}
