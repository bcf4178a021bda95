/*
 * Resets a forgotten password in two network steps: the phone number first gets an SMS code, then
 * the entered code is checked and, if the server accepts it, a reset request is sent. Tapping the
 * "get code" view calls getSMSCode, which signs the request and, on success, starts a 60-second
 * countdown kept in the shared showTime field and driven by the handler. The submit button
 * validates the form locally and calls checkSMSCode, whose success callback calls findPWD; the
 * activity finishes when the reset succeeds. Every request goes through the one
 * UserCenterPresentImp created in initNet.
 */
package com.android.vellavio.usercenter.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.ForgetPwd;
import com.android.vellavio.usercenter.present.UserCenterPresentImp;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.viewutils.ProgressUtils;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;

public class ForgetPwdActivity extends BaseActivity {


    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.tv_get_code)
    TextView mTVGetCode;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.edit_pwd_one)
    EditText mEditPwdOne;
    @BindView(R.id.edit_pwd_two)
    EditText mEditPwdTwo;
    @BindView(R.id.btn_regist)
    Button mRegist;


    /**
     * Presenter used for the code request, the code check and the reset; it stays null until
     * initNet runs.
     */
    private UserCenterPresentImp mPresent;

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new UserCenterPresentImp();

    }

    /**
     * 页面初始化
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // While the countdown is running, getSMSCode returns at once, so repeated taps send no
        // further requests.
        mTVGetCode.setOnClickListener(view -> {

            Loger.e("123", "-----------点击返送短信");
            getSMSCode();
        });
        // The checks run in this order: phone, code, first password, second password, then
        // equality. The first failure shows its toast and stops, so only a fully filled form whose
        // two trimmed passwords match reaches checkSMSCode.
        mRegist.setOnClickListener(view -> {

            //判空
            if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {

                ToastUtils.showShort(this, "号码不能为空");
                return;

            }
            if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {

                ToastUtils.showShort(this, "验证码不能为空");
                return;

            }

            if (TextUtils.isEmpty(mEditPwdOne.getText().toString().trim())) {

                ToastUtils.showShort(this, "请输入密码");
                return;

            }
            if (TextUtils.isEmpty(mEditPwdTwo.getText().toString().trim())) {

                ToastUtils.showShort(this, "请再次输入密码");
                return;

            }
            if (!mEditPwdOne.getText().toString().trim().equals(mEditPwdTwo.getText().toString().trim())) {

                ToastUtils.showShort(this, "两次密码不一致,请核对!!");
                return;
            }
            // The reset is not sent here; it only starts from checkSMSCode's success callback,
            // after the server has accepted the code.
            checkSMSCode();


        });
    }

    //验证短信验证码
    private void checkSMSCode() {

        String code = mEditCode.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        mPresent.checkPhoneCode(code, phone, new RequestCallback<CheckPhoneCode>() {
            @Override
            public void onSuccess(CheckPhoneCode object) {

                Loger.e("123", "验证短信成功,准备找回密码------------------");
                //找回密码
                findPWD();
            }

            @Override
            public void onFail(String msg) {

                Loger.e("123", "验证短信失败------------------");
                // When the code is rejected, the server's message is shown and findPWD never runs,
                // so the password is left unchanged.
                ToastUtils.showShort(ForgetPwdActivity.this, msg);
            }
        });
    }


    /**
     * Builds the reset request from the current field values: a masked phone, an MD5 of the new
     * password and an AES signature over both. It then sends the request with the plain phone and
     * the hash.
     */
    private void findPWD() {

        // post_sid must hold an integer string, or parseInt throws NumberFormatException.
        int postSid = Integer.parseInt(getString(R.string.post_sid));

        String phone = mEditPhone.getText().toString().trim();
        //脱敏号码
        String fakesPhone = "";
        // Characters at indexes 3 to 6 become asterisks, so "13812345678" gives "138****5678". A
        // phone shorter than 7 characters has only the indexes it actually has masked.
        for (int i = 0; i < phone.length(); i++) {
            if ((i == 3) || (i == 4) || (i == 5) || (i == 6)) {
                fakesPhone += "*";
            } else {
                fakesPhone += phone.charAt(i);
            }
        }
        String pwd = mEditPwdOne.getText().toString().trim();
        String pwdTwo = mEditPwdTwo.getText().toString().trim();
        String signStr = "";
        // The submit handler already required the two entries to match, so this normally yields
        // the MD5 of the new password.
        if (pwd.equals(pwdTwo)) {
            signStr = MD5Util.md5(pwdTwo);
        }
        // postSid is an int, but adding it to the String fakesPhone makes the whole expression a
        // string. With sid 5 and the phone above, this gives "5138****567813812345678" followed by
        // the hash.
        String encodeStr = postSid + fakesPhone + phone + signStr;

        String signNature = "";
        try {
            // AESCrypt encrypts the joined string under a fixed key string, and the result is sent
            // as the request's signature.
            signNature = AESCrypt.encrypt("YOUR_SIGN_KEY", encodeStr);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        ShowStatusCallBack<ForgetPwd> stringShowStatusCallBack = new ShowStatusCallBack<ForgetPwd>() {
            @Override
            public void onSuccess(ForgetPwd object) {
                Loger.e("123", "------------找回成功");
                // A successful reset closes this screen.
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(ForgetPwdActivity.this, msg);
            }

            @Override
            public void showDialog(String desc) {
                ProgressUtils.showProgressDialog(ForgetPwdActivity.this, desc);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }
        };
        // The presenter receives the plain phone and the password hash alongside the signature;
        // the masked phone appears only inside the signed string.
        mPresent.forgetUserPwd(postSid, phone, signStr, signNature, 0, stringShowStatusCallBack);
    }

    /**
     * Seconds left before another code may be requested. It is 0 when no countdown is running, and
     * getSMSCode refuses to send while it is above 0.
     */
    private int showTime;

    /**
     * Each message with what == 1 lowers showTime by one, shows the remaining seconds on the code
     * view and reposts itself one second later. When showTime reaches 0, the view shows the resend
     * text instead. Starting from 60, the first tick shows "59秒", and the resend text appears
     * about 60 seconds after the request.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                --showTime;
                mTVGetCode.setText(showTime + "秒");
                if (showTime > 0) {
                    Message msgs = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msgs, 1000);

                } else {
                    showTime = 0;
                    mTVGetCode.setText(getResources().getString(R.string.redister_vercode_again));
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Requests an SMS code for the entered phone. The signature is the AES encryption of the sid,
     * the app name and the phone joined as one string.
     */
    private void getSMSCode() {
        if (showTime > 0) {

            return;
        }
        //短信验证码
        int postSid = Integer.parseInt(getString(R.string.post_sid));
        String appName = getString(R.string.app_name);
        String phone = mEditPhone.getText().toString().trim();
        // Only the length is checked, not whether every character is a digit.
        if (phone.length() != 11) {
            ToastUtils.showShort(this, "请输入正确的手机号码!!");
            return;
        }
        String content = postSid + appName + phone;
        String signNature = "";
        try {
            signNature = AESCrypt.encrypt("YOUR_SIGN_KEY", content);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        ShowStatusCallBack<GetSMSCode> stringShowStatusCallBack = new ShowStatusCallBack<GetSMSCode>() {
            @Override
            public void showDialog(String desc) {
                ProgressUtils.showProgressDialog(ForgetPwdActivity.this, desc);

            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(GetSMSCode object) {
                // The countdown starts only after the server reports success, so a failed request
                // leaves the view free for an immediate retry.
                showTime = 60;
                Message msg = handler.obtainMessage(1);
                handler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(ForgetPwdActivity.this, msg);
            }
        };
        mPresent.getSMSCode(postSid, appName, phone, signNature, 0, stringShowStatusCallBack);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "找回密码";
    }
}
