/*
 * Binds each annotated field of UserInfoActivity to its view in the inflated layout by id, then
 * sets them all to null again on unbind. The constructor looks up fourteen views: the nine with a
 * specific widget type are cast to it, and the other five stay plain View.
 */
package com.android.vellavio.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

import vellavio.android.com.depends.widget.CircleImageView;

/**
 * target holds the bound activity until unbind; the type parameter lets a subclass of
 * UserInfoActivity reuse this binder.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The description string goes into the exception message if the id is missing from source
        // or the view has the wrong type.
        target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'mTopLayout'", RelativeLayout.class);
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mHeadImage'", CircleImageView.class);
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEditName'", EditText.class);
        target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
        target.mEditOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_oldpwd, "field 'mEditOldPwd'", EditText.class);
        target.mEditNewPwdOne = Utils.findRequiredViewAsType(source, R.id.edit_newpwd_one, "field 'mEditNewPwdOne'", EditText.class);
        target.mEditNewPwdTwo = Utils.findRequiredViewAsType(source, R.id.edit_newpwd_two, "field 'mEditNewPwdTwo'", EditText.class);
        target.mTextEditLogin = Utils.findRequiredViewAsType(source, R.id.text_exit_login, "field 'mTextEditLogin'", TextView.class);
        target.mLayoutOldPwd = Utils.findRequiredView(source, R.id.layout_pwd_old, "field 'mLayoutOldPwd'");
        target.mLayoutNewPwdOne = Utils.findRequiredView(source, R.id.layout_newpwd_one, "field 'mLayoutNewPwdOne'");
        target.mLayoutNewPwdTwo = Utils.findRequiredView(source, R.id.layout_newpwd_two, "field 'mLayoutNewPwdTwo'");
        target.mView2 = Utils.findRequiredView(source, R.id.v2, "field 'mView2'");
        target.mView3 = Utils.findRequiredView(source, R.id.v3, "field 'mView3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing every field drops the activity's references to the views after unbind.
        target.mImageOk = null;
        target.mTopLayout = null;
        target.mHeadImage = null;
        target.mEditName = null;
        target.mEditAddress = null;
        target.mEditOldPwd = null;
        target.mEditNewPwdOne = null;
        target.mEditNewPwdTwo = null;
        target.mTextEditLogin = null;
        target.mLayoutOldPwd = null;
        target.mLayoutNewPwdOne = null;
        target.mLayoutNewPwdTwo = null;
        target.mView2 = null;
        target.mView3 = null;

        this.target = null;
    }
}
