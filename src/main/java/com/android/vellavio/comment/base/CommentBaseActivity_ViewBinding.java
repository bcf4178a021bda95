/*
 * Connects CommentBaseActivity's bar views to its fields and click handler, and undoes this in
 * unbind. The constructor finds each view by ID in source, casts it to the field's type and
 * assigns it to the target. The six clickable views get a debouncing listener that forwards to
 * onViewClicked, and each is also kept in a private field so unbind can detach its listener.
 * unbind clears every bound field, removes those listeners and drops the target, so it may run
 * only once per binding.
 */
package com.android.vellavio.comment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class CommentBaseActivity_ViewBinding<T extends CommentBaseActivity> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each saved view exists only so unbind can remove the listener set on it.
   */
  private View viewLayoutBack;

  private View viewLinearEdit;

  private View viewLinearComment;

  private View viewLinearGreat;

  private View viewLinearShare;

  private View viewFrameCollect;

  @UiThread
  public CommentBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.content_bottom, "field 'mCommentLayout'", LinearLayout.class);
    // The view is fetched as a plain View first, so the same instance can be cast for the field,
    // saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'mLayoutBack' and method 'onViewClicked'");
    target.mLayoutBack = Utils.castView(view, R.id.layout_back, "field 'mLayoutBack'", LinearLayout.class);
    viewLayoutBack = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still pending
    // on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_edit, "field 'mLayoutEdit' and method 'onViewClicked'");
    target.mLayoutEdit = Utils.castView(view, R.id.linear_edit, "field 'mLayoutEdit'", LinearLayout.class);
    viewLinearEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_comment, "field 'mLayoutComment' and method 'onViewClicked'");
    target.mLayoutComment = Utils.castView(view, R.id.linear_comment, "field 'mLayoutComment'", LinearLayout.class);
    viewLinearComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_great, "field 'mLayoutGreat' and method 'onViewClicked'");
    target.mLayoutGreat = Utils.castView(view, R.id.linear_great, "field 'mLayoutGreat'", LinearLayout.class);
    viewLinearGreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_share, "field 'mLayoutShare' and method 'onViewClicked'");
    target.mLayoutShare = Utils.castView(view, R.id.linear_share, "field 'mLayoutShare'", LinearLayout.class);
    viewLinearShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_collect, "field 'mLayoutCollect' and method 'onViewClicked'");
    target.mLayoutCollect = Utils.castView(view, R.id.frame_collect, "field 'mLayoutCollect'", FrameLayout.class);
    viewFrameCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views have no click handler, so they are assigned directly and need no saved
    // reference.
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTextNum'", TextView.class);
    target.mImageCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImageCollect'", ImageView.class);
    target.mImageCollectCancle = Utils.findRequiredViewAsType(source, R.id.img_collect_cancel, "field 'mImageCollectCancle'", ImageView.class);
    target.mImagePraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'mImagePraise'", ImageView.class);
    target.mImagePraiseCancle = Utils.findRequiredViewAsType(source, R.id.img_praise_cancle, "field 'mImagePraiseCancle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references; any later activity code that
    // reads these fields sees null.
    target.mCommentLayout = null;
    target.mLayoutBack = null;
    target.mLayoutEdit = null;
    target.mLayoutComment = null;
    target.mLayoutGreat = null;
    target.mLayoutShare = null;
    target.mLayoutCollect = null;
    target.mTextNum = null;
    target.mImageCollect = null;
    target.mImageCollectCancle = null;
    target.mImagePraise = null;
    target.mImagePraiseCancle = null;

    // Listeners are removed through the saved views, because the target's fields have already been
    // cleared above.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLinearEdit.setOnClickListener(null);
    viewLinearEdit = null;
    viewLinearComment.setOnClickListener(null);
    viewLinearComment = null;
    viewLinearGreat.setOnClickListener(null);
    viewLinearGreat = null;
    viewLinearShare.setOnClickListener(null);
    viewLinearShare = null;
    viewFrameCollect.setOnClickListener(null);
    viewFrameCollect = null;

    // Clearing the target last makes any later unbind call fail the guard above.
    this.target = null;
  }
}
