/*
 * Login screen offering phone and password login, QQ, WeChat and Sina login, plus links to
 * registration, password reset and the user protocol page. Phone login MD5-hashes the password,
 * signs it with AES and sends it through UserCenterPresentImp with this activity as callback. The
 * third-party helpers get the same callback. Each success reaches onSuccess, which uses
 * isThirdPartyLogin to decide whether to attach the hash. It then caches the bean, posts two
 * EventBus events and closes the screen.
 */
package com.android.vellavio.home.view;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.utils.ThirdPartyLoginHelper;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.present.UserCenterPresentImp;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.viewutils.ProgressUtils;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.MD5Util;

public class LoginActivity extends BaseActivity implements ShowStatusCallBack<LoginBean> {
    @BindView(R.id.edt_phone)
    EditText mEditPhone;
    @BindView(R.id.edt_password)
    EditText mEditPasswrod;
    @BindView(R.id.text_forget_password)
    TextView mTVForgetPasswrod;
    @BindView(R.id.text_regist)
    TextView mTVRegist;
    @BindView(R.id.text_login)
    TextView mTVLogin;
    @BindView(R.id.tv_protocol_html)
    TextView mTVProtocol;
    @BindView(R.id.layout_login_qq)
    View mLayoutLoginQQ;
    @BindView(R.id.layout_login_wx)
    View mLayoutLoginWX;
    @BindView(R.id.layout_login_sina)
    View mLayoutLoginSINA;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    /**
     * Created in initNet; login() uses it, so it must exist before the login button is tapped.
     */
    private UserCenterPresentImp mPresent;

    /**
     * MD5 of the last password sent, kept so onSuccess can store it with the result.
     */
    private String pwd_md5;

    /**
     * Set just before each login path starts and read in onSuccess, because third-party results
     * have no password hash to attach.
     */
    private boolean isThirdPartyLogin = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected String initTitle() {
        return "登录";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // setButtonTintList exists from API 21 on; older devices keep the default checkbox colour.
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            mCheckBox.setButtonTintList(ColorStateList.valueOf(AppColorUtils.getThemeColor()));
        }

        mTVLogin.setOnClickListener(view -> {
            // The agreement box must be ticked before the fields are checked at all.
            if(!mCheckBox.isChecked()){
                ToastUtils.showShort(LoginActivity.this, getString(R.string.login_allow_user_ruler));
            }else {
                if (TextUtils.isEmpty(mEditPhone.getText().toString()) || TextUtils.isEmpty(mEditPasswrod.getText().toString())) {
                    ToastUtils.showShort(LoginActivity.this, getString(R.string.END_PHONE_LENTH_ERROR_NO_INFO));
                } else {
                    // The phone needs at least 6 characters and the password at most 15. For
                    // example, phone "12345" fails, and so does a 16-character password.
                    if (mEditPhone.getText().toString().length() >= 6 && mEditPasswrod.getText().toString().length() <= 15) {
                        isThirdPartyLogin = false;
                        login();
                    } else {
                        ToastUtils.showShort(LoginActivity.this, getString(R.string.END_PHONE_LENTH_ERROR_INFO));
                    }
                }
            }
        });
        mTVRegist.setOnClickListener(view -> {
            ActivityUtils.routeRegistActivity(LoginActivity.this);
        });
        mTVProtocol.setOnClickListener(view -> {
            // The protocol URL is the application's share base URL plus "/protocol.html".
            ActivityUtils.routeLinkWebviewActivity(LoginActivity.this,ReadApplication.getInstance().getShareBaseUrl()+"/protocol.html");
        });

        mTVForgetPasswrod.setOnClickListener(view -> {
            ActivityUtils.routeForgetPwdActivity(LoginActivity.this);
        });

        mLayoutLoginQQ.setOnClickListener(view -> {
            // The flag is set before the helper runs, so its result reaching onSuccess is treated
            // as third-party.
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginQQ(LoginActivity.this, this);
        });
        mLayoutLoginWX.setOnClickListener(view -> {
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginWeChat(LoginActivity.this, this);
        });
        mLayoutLoginSINA.setOnClickListener(view -> {
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginSina(LoginActivity.this, this);
        });

    }

    /**
     * 登录
     */
    private void login() {
        String phone = mEditPhone.getText().toString();
        pwd_md5 = MD5Util.md5(mEditPasswrod.getText().toString());
        // The signed text joins the post_sid string, the phone and the hash. For sid "12", phone
        // "555000" and hash h, it is "12555000h".
        String sign_source = getString(R.string.post_sid) + phone + pwd_md5;
        String sign;
        try {
            sign = AESCrypt.encrypt("AES_SECRET_KEY_PLACEHOLDER", sign_source);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // On a crypto failure, the request still goes out, with an empty sign.
            sign = "";
        }
        // post_sid must be a numeric string resource, since Integer.parseInt throws otherwise.
        mPresent.login(Integer.parseInt(getString(R.string.post_sid)),
                phone, pwd_md5, sign,0, this);
    }


    @Override
    public void onSuccess(LoginBean data) {
        if(isThirdPartyLogin){
            Loger.e("123", "--------------------------密码为空,是第三方登陆");
        }else{
            Loger.e("123", "--------------------------有密码,是手机号码登陆");
            // Only phone logins get the hash; third-party results are cached as received.
            data.setMd5Pwd(pwd_md5);
        }

        // The cached entry under "login" is replaced on each successful login.
        ACache.get(this).put("login", LoginBean.toString(data));

        // Subscribers are told to refresh login state and subscriptions before the screen closes.
        EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        finish();
    }

    @Override
    public void onFail(String exception) {
        Loger.e("123", "登录失败------------" + exception);
        ToastUtils.showShort(this, exception);
    }

    @Override
    public void showDialog(String msg) {
        ProgressUtils.showProgressDialog(this, msg);
    }

    @Override
    public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
    }


}
