/*
 * Registration screen that signs a user up with a phone number, an SMS code and a password typed
 * twice. The get-code link requests an SMS code for an 11-character number. On success it starts a
 * 60-second countdown, driven by the handler, that blocks further requests until it reaches zero.
 * The register button checks that the four fields are filled and the passwords match, then
 * verifies the SMS code with the server and calls regist only if that succeeds. Both requests send
 * an appKey made by AES-encrypting a string of their own parameters with KEY, and both show and
 * hide a progress dialog through ShowStatusCallBack.
 */
package com.android.vellavio.usercenter.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.RegistBean;
import com.android.vellavio.usercenter.present.UserCenterPresentImp;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.viewutils.ProgressUtils;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;

public class RegistActivity extends BaseActivity {

    /**
     * Key given to AESCrypt when building the appKey for both the SMS request and the registration
     * request.
     */
    private static final String KEY = "YOUR_AES_KEY";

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
     * Seconds left in the resend countdown; while it is above zero getSMSCode returns without
     * sending.
     */
    private int showTime;
    private UserCenterPresentImp mPresent;


    @Override
    protected int getLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "注册";
    }


    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTVGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Loger.e("123", "-----------点击返送短信");
                getSMSCode();
            }
        });

        mRegist.setOnClickListener(v -> {

            String phone = mEditPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort(RegistActivity.this, "号码不能为空");
                return;
            }
            String codeOne = mEditCode.getText().toString().trim();
            if (TextUtils.isEmpty(codeOne)) {
                ToastUtils.showShort(RegistActivity.this, "验证码不能为空");
                return;
            }
            String pwdOne = mEditPwdOne.getText().toString().trim();
            if (TextUtils.isEmpty(pwdOne)) {
                ToastUtils.showShort(RegistActivity.this, "请输入密码");
                return;
            }
            String pwdTwo = mEditPwdTwo.getText().toString().trim();
            if (TextUtils.isEmpty(pwdTwo)) {
                ToastUtils.showShort(RegistActivity.this, "请再次输入密码");
                return;
            }

            // Both fields are compared after trimming, so surrounding spaces do not count as a
            // mismatch.
            if(!mEditPwdOne.getText().toString().trim().equals(mEditPwdTwo.getText().toString().trim())){
                ToastUtils.showShort(RegistActivity.this, "两次密码不一致,请核对!!");
                return;
            }

            checkSMSCode();
        });
    }

    private void checkSMSCode() {
        String codeOne = mEditCode.getText().toString().trim();
        String phoneNum = mEditPhone.getText().toString().trim();
        // regist runs only after the server accepts this code and phone pair; on failure the
        // server's error text is shown.
        mPresent.checkPhoneCode(codeOne, phoneNum, new RequestCallback<CheckPhoneCode>() {
            @Override
            public void onSuccess(CheckPhoneCode result) {

                Loger.e("123","验证短信成功,准备注册------------------");
                regist();
            }

            @Override
            public void onFail(String error) {
                Loger.e("123","验证短信失败------------------");
                ToastUtils.showShort(RegistActivity.this, error);

            }
        });
    }

    private void regist() {
        // The site ID is read from a string resource and parsed as an int; a non-numeric value
        // would throw NumberFormatException.
        int post_id = Integer.parseInt(getString(R.string.post_sid));
        String phoneNum = mEditPhone.getText().toString().trim();
        String showPhone = "";
        // Replaces positions 3 to 6 with stars and keeps the rest, so 13812345678 becomes
        // 138****5678; a number of three characters or fewer passes through unchanged.
        for (int i = 0; i < phoneNum.length(); i++) {
            if (i == 3 || i == 4 || i == 5 || i == 6) {
                showPhone = showPhone + "*";
            } else {
                showPhone = showPhone + phoneNum.charAt(i);
            }
        }

        String pwdOne = mEditPwdOne.getText().toString().trim();
        String pwdTwo = mEditPwdTwo.getText().toString().trim();
        String pwdTrue = "";
            // Only the MD5 hash of the password is sent; it would stay empty if the fields
            // differed, but the button handler has already rejected that case.
            if (pwdOne.equals(pwdTwo)) {
                pwdTrue = MD5Util.md5(pwdTwo);
            }
        // Site ID, masked number, full number and hash joined with no separators; this is the
        // string that gets encrypted.
        String tokenParams = post_id + showPhone + phoneNum + pwdTrue;
        String appKey = "";
        try {
            // If encryption fails, the stack trace is printed and the request still goes out with
            // an empty appKey.
            appKey = AESCrypt.encrypt(KEY, tokenParams);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mPresent.regist(post_id, phoneNum, showPhone, pwdTrue, appKey, 0, new ShowStatusCallBack<RegistBean>() {
            @Override
            public void onSuccess(RegistBean result) {
                Loger.e("123","------------注册成功");
                // A successful registration just closes the screen.
                finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(RegistActivity.this, error);

            }

            @Override
            public void showDialog(String content) {
                ProgressUtils.showProgressDialog(RegistActivity.this,content);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }
        });
    }

    private void getSMSCode() {
        // Taps during a running countdown do nothing.
        if (showTime > 0) {
            return;
        }
        int post_id = Integer.parseInt(getString(R.string.post_sid));
        String appname = getString(R.string.app_name);
        String phoneNum = mEditPhone.getText().toString().trim();

        // Only a trimmed length of exactly 11 is accepted; the characters themselves are not
        // checked.
        if(phoneNum.length()!=11){
            ToastUtils.showShort(RegistActivity.this,"请输入正确的手机号码!!");
            return;
        }


        // Site ID, app name and number joined with no separators, then encrypted into the appKey
        // below.
        String token = post_id + appname + phoneNum;
        String appKey = "";
        try {
            appKey = AESCrypt.encrypt(KEY, token);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mPresent.getSMSCode(post_id, appname, phoneNum, appKey,0,new ShowStatusCallBack<GetSMSCode>() {
            @Override
            public void showDialog(String content) {
                ProgressUtils.showProgressDialog(RegistActivity.this,content);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(GetSMSCode result) {
                // The countdown starts at 60, and the first tick is scheduled one second later, so
                // the link reads 59秒 after a second.
                showTime = 60;
                Message message = handler.obtainMessage(1);//发送消息
                handler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(RegistActivity.this, error);
            }
        });

    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showTime--;//减秒
                mTVGetCode.setText(showTime+"秒");
                if (showTime > 0) {
                    Message message 
                            = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    showTime = 0;
                    mTVGetCode.setText(getResources().getString(R.string.redister_vercode_again));
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops touching the views of a destroyed activity.
        handler.removeMessages(1);
    }
}
