/*
 * Hosts the user's comment list fragment with an edit button and a delete button around it. The
 * activity keeps the fragment in a field and registers itself as its DeleteCommentListener, both
 * when creating the fragment and when one is restored. The edit button toggles selection mode
 * through changeViewStatus, and the delete button asks the fragment to delete.
 * showTitleBarEditButton, showBottomView and changeViewStatus implement the listener interface, so
 * the fragment can drive these controls as well.
 */
package com.android.vellavio.user.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;

import vellavio.android.com.depends.utils.ToastUtils;

/**
 * 我的评论
 */
public class UserCenterCommentActivity extends BaseActivity implements UserCenterCommentFragment.DeleteCommentListener{

    /**
     * The toolbar buttons reach the list through this field. It holds the restored fragment after
     * recreation, which gets this activity as its listener again, otherwise a new one.
     */
    private UserCenterCommentFragment fragment = null;
    @BindView(R.id.text_edit)
    TextView mTextEdit;
    @BindView(R.id.layout_text_button)
    LinearLayout mLayoutTextButton;
    @BindView(R.id.comment_delete)
    TextView mTextCommentDelete;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        fragment = (UserCenterCommentFragment) fm.findFragmentById(R.id.framelayout);
        if (fragment == null) {
            fragment = UserCenterCommentFragment.newInstance(new Bundle(),this);
            fm.beginTransaction().add(R.id.framelayout, fragment).commit();
        } else {
            fragment.setDeleteCommentListener(this);
        }
        mTextEdit.setOnClickListener(v -> {
            // With an empty list, selection mode is not entered; a toast says so instead.
            if (fragment.getData().size()==0) {
                ToastUtils.showShort(UserCenterCommentActivity.this,"没有评论，无法编辑..");
            }else {
                // The button label doubles as the mode state. While it reads 编辑 the call passes
                // true and enters selection mode, after which the label reads 完成 and the next tap
                // passes false.
                changeViewStatus(mTextEdit.getText().equals("编辑"));
            }
        });
        // The delete button starts hidden; only showBottomView or changeViewStatus can show it.
        mTextCommentDelete.setVisibility(View.GONE);
        mTextCommentDelete.setOnClickListener(v -> {
            fragment.deletComment();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_usercenter_comment;
    }

    @Override
    protected String initTitle() {
        return "我的评论";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    public void showTitleBarEditButton(boolean ifShow) {
        // Hides or shows the whole layout holding the edit button, not just the text.
        mLayoutTextButton.setVisibility(ifShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void showBottomView(boolean ifShow) {
        mTextCommentDelete.setVisibility(ifShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void changeViewStatus(boolean ifShow) {
        // The label, the fragment's selection icons and the delete button all switch together, so
        // the label always matches the current mode.
        mTextEdit.setText(ifShow?"完成":"编辑");
        fragment.showSelect(ifShow);
        mTextCommentDelete.setVisibility(ifShow?View.VISIBLE:View.GONE);
    }
}
