/*
 * Finds the three toolbar views of UserCenterCommentActivity by id and stores them in its fields.
 * Each lookup fails with that field's name if the view is missing or of another type. unbind sets
 * those fields and the stored target back to null.
 */
package com.android.vellavio.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class UserCenterCommentActivity_ViewBinding<T extends UserCenterCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserCenterCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'mTextEdit'", TextView.class);
    target.mLayoutTextButton = Utils.findRequiredViewAsType(source, R.id.layout_text_button, "field 'mLayoutTextButton'", LinearLayout.class);
    target.mTextCommentDelete = Utils.findRequiredViewAsType(source, R.id.comment_delete, "field 'mTextCommentDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, so anything using them
    // after unbind meets null.
    target.mTextEdit = null;
    target.mLayoutTextButton = null;
    target.mTextCommentDelete = null;

    this.target = null;
  }
}
