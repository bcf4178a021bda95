/*
 * Connects UserCenterFragment's view fields to the views under a root layout and disconnects them
 * again. The constructor looks up each id under the source view and assigns it to the matching
 * field, using typed lookups for fields declared as concrete widget classes. unbind() sets every
 * field back to null and drops the target. unbind() works once: a second call finds no target and
 * throws IllegalStateException.
 */
package com.android.vellavio.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a second unbind() is detected.
   */
  protected T target;

  @UiThread
  public UserCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is absent under the source view, and the quoted field name
    // says which binding failed.
    target.mFrameLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'mFrameLayoutBg'", FrameLayout.class);
    // Fields declared as View need no cast, so the untyped lookup is used.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLoginLayout'", RelativeLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.linear_login_top, "field 'mTopLayout'", LinearLayout.class);
    target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'mHeaderImage'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mCollectLayout = Utils.findRequiredView(source, R.id.layout_collect, "field 'mCollectLayout'");
    target.mPublishLayout = Utils.findRequiredView(source, R.id.layout_publish, "field 'mPublishLayout'");
    target.mMessageLayout = Utils.findRequiredView(source, R.id.layout_message, "field 'mMessageLayout'");
    target.mHistoryLayout = Utils.findRequiredView(source, R.id.layout_history, "field 'mHistoryLayout'");
    target.mShareLayout = Utils.findRequiredView(source, R.id.layout_shareapp, "field 'mShareLayout'");
    target.mSettingLayout = Utils.findRequiredView(source, R.id.layout_setting, "field 'mSettingLayout'");
    target.mFeedBackLayout = Utils.findRequiredView(source, R.id.layout_feedback, "field 'mFeedBackLayout'");
    target.mMyWelfareLayout = Utils.findRequiredView(source, R.id.layout_mywelfare, "field 'mMyWelfareLayout'");
    target.mPushLayout = Utils.findRequiredView(source, R.id.layout_push, "field 'mPushLayout'");
    target.mCommentLayout = Utils.findRequiredView(source, R.id.layout_comment, "field 'mCommentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these drops the fragment's references to its views.
    target.mFrameLayoutBg = null;
    target.mViewBg = null;
    target.mLoginLayout = null;
    target.mTopLayout = null;
    target.mHeaderImage = null;
    target.mTextName = null;
    target.mCollectLayout = null;
    target.mPublishLayout = null;
    target.mMessageLayout = null;
    target.mHistoryLayout = null;
    target.mShareLayout = null;
    target.mSettingLayout = null;
    target.mFeedBackLayout = null;
    target.mMyWelfareLayout = null;
    target.mPushLayout = null;
    target.mCommentLayout = null;

    // Cleared last, so a repeated unbind() hits the check above instead of clearing the fields
    // twice.
    this.target = null;
  }
}
