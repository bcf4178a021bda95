/*
 * Centred dialog with a title, a message and confirm and cancel buttons. newInstance creates and
 * shows an instance and stores it in the static mTipDialog. The chained setters only record texts
 * and listeners and return that stored instance. build then copies the non-empty texts into the
 * views bound in setCustomView and shows the dialog. Each button calls its listener with the
 * stored instance, or dismisses the dialog when no listener is set.
 */
package com.android.vellavio.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseDialog;

public class TipDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_content;
    String mTitle;
    String mContent;
    String mConfirmText;
    String mCancelText;
    /**
     * Most recently created dialog; each newInstance call overwrites it, and it is what the
     * setters return and what the listeners receive.
     */
    private static TipDialog mTipDialog;
    public OnCancelListener mOnCancelListener;
    public OnConfirmListener mOnConfirmListener;
    Context context;

    /**
     * Private, so instances come only from newInstance, which also records them in mTipDialog.
     */
    private TipDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
    }

    public static TipDialog newInstance(Context context) {
        mTipDialog = new TipDialog(context);
        mTipDialog.show();
        return mTipDialog;
    }

    @Override
    protected void setCustomView() {
        // Binds the four text views from dialog_tip; build writes into them, so they must be bound
        // before build runs.
        setContentView(R.layout.dialog_tip);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set here replaces the default dismiss, so it has to close the dialog
                // itself if the dialog should close.
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel(mTipDialog);
                } else {
                    dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(mTipDialog);
                } else {
                    dismiss();
                }
            }
        });

    }

    /**
     * Only stored; the title reaches the view when build runs.
     */
    public TipDialog setTitle(String title) {
        mTitle = title;
        return mTipDialog;
    }

    public TipDialog setContent(String mContent) {
        this.mContent = mContent;
        return mTipDialog;
    }

    public TipDialog setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
        return mTipDialog;
    }

    public TipDialog setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
        return mTipDialog;
    }

    public TipDialog setOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
        return mTipDialog;
    }

    public TipDialog setOnCancelListener(OnCancelListener mOnCancelListener) {
        this.mOnCancelListener = mOnCancelListener;
        return mTipDialog;
    }

    public void build() {
        // Null or empty values leave the text that the dialog_tip layout gives each view.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mContent)) {
            tv_content.setText(mContent);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            tv_confirm.setText(mConfirmText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            tv_cancel.setText(mCancelText);
        }
        show();
    }


    /**
     * Gets the stored dialog instance so the handler can dismiss it or read its state.
     */
    public interface OnConfirmListener {
        void onConfirm(TipDialog mTipDialog);
    }

    public interface OnCancelListener {
        void onCancel(TipDialog mTipDialog);
    }
}
