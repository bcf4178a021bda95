/*
 * Binds the views annotated in NewsDetailsActivity after the base binding has bound its own,
 * finding each by id in the source view. unbind reverses this, letting the base unbind first and
 * then setting each of these fields back to null.
 */
package com.android.vellavio.home.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.android.vellavio.comment.base.CommentBaseActivity_ViewBinding;

public class NewsDetailsActivity_ViewBinding<T extends NewsDetailsActivity> extends CommentBaseActivity_ViewBinding<T> {
  @UiThread
  public NewsDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the id is absent or the view has another type; the string
    // names the field in that error.
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
    target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'mImageA'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
    target.mImageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'mImageDate'", ImageView.class);
    target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
    target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
    // The ViewStub is bound before inflation; initView inflates it only when the first-run tip is
    // due.
    target.mLayoutFirstShow = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'mLayoutFirstShow'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind, so these fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mImageBack = null;
    target.mImageA = null;
    target.mTextTitle = null;
    target.mLinearSearch = null;
    target.mImageDate = null;
    target.mImageCamera = null;
    target.mImageOk = null;
    target.mLayoutFirstShow = null;
  }
}
