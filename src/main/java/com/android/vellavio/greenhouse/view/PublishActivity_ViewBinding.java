/*
 * Connects PublishActivity's annotated view fields to the inflated layout. The constructor looks
 * up each required view by ID, checks its type and stores it in the matching field. unbind clears
 * those fields and forgets the target, so a second call throws.
 */
package com.android.vellavio.greenhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.vellavio.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PublishActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the field name in its message when the view is missing
        // or has the wrong type.
        target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mTextCommit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'mTextCommit'", TextView.class);
        target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextSelect = null;
        target.mRecycler = null;
        target.mTextCommit = null;
        target.mEditTitle = null;
        target.mEditContent = null;

        this.target = null;
    }
}
