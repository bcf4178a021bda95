/*
 * Connects the activity's @BindView fields to the views in the inflated layout. The constructor
 * first lets the comment base binding fill its own fields, then looks up each of this activity's
 * eight IDs and casts the view to the field's type; a missing or mismatched view fails with the
 * quoted field name. unbind first lets the parent clear its fields, then sets all eight fields to
 * null.
 */
package com.android.vellavio.workenum.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.android.vellavio.R;
import com.android.vellavio.comment.base.CommentBaseActivity_ViewBinding;

public class WorkerNumNewsDetailsActivity_ViewBinding<T extends WorkerNumNewsDetailsActivity> extends CommentBaseActivity_ViewBinding<T> {
  @UiThread
  public WorkerNumNewsDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
    target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'mImageA'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
    target.mImageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'mImageDate'", ImageView.class);
    target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
    target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
    target.mLayoutFirstShow = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'mLayoutFirstShow'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind(), so the fields can still be cleared if the parent
    // binding releases its reference to the target.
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
