package com.android.vellavio.usercenter.present;

import android.util.Log;

import com.android.vellavio.network.HttpService;
import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.usercenter.bean.ChangeUserInfo;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.ForgetPwd;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.bean.RegistBean;
import com.android.vellavio.usercenter.inter.UsercenterPresent;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each request runs on the io scheduler and reports results on the main thread. Where a progress
 * dialog is shown, onError or onComplete closes it. In RxJava only one of those two runs, so the
 * dialog is closed exactly once.
 */
public class UserCenterPresentImp implements UsercenterPresent {


    /**
     * 用户注册
     *
     * @param account
     * @param password
     * @param deviceID
     * @param machineCode
     * @param operateType
     */
    @Override
    public void regist(int usertype, String account, String password, String deviceID, String machineCode, int operateType, ShowStatusCallBack<RegistBean> callback) {
        HttpService.getInstance().regist(usertype, account, password, deviceID, machineCode, operateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog opens only if the subscription is still live when it starts.
                        if (!d.isDisposed()) {
                            callback.showDialog("正在注册!!请稍等");
                        }
                    }

                    @Override
                    public void onNext(RegistBean registBean) {
                        // A non-null response without success passes the server's message to
                        // onFail. Only a null response uses the fixed text.
                        if (registBean != null && registBean.isSuccess()) {
                            callback.onSuccess(registBean);
                        } else if (registBean != null) {
                            callback.onFail(registBean.getMsg());
                        } else {
                            callback.onFail("注册失败！！！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onFail comes before the dialog is closed.
                        callback.onFail(e.getMessage());
                        callback.disMissDialog();

                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext for a normal response, closing the dialog on both
                        // success and failure.
                        callback.disMissDialog();

                    }
                });
    }

    /**
     * 用户登录
     *
     * @param account
     * @param password
     * @param deviceID
     * @param machineCode
     */
    @Override
    public void login(int usertype, String account, String password, String deviceID, int machineCode, ShowStatusCallBack<LoginBean> callback) {
        HttpService.getInstance().login(usertype, account, password, deviceID, machineCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callback.showDialog("正在登录,请稍等..");
                        }
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {

                        // Unlike regist, a failed login always reports the fixed text and not the
                        // server's message.
                        if (loginBean != null && loginBean.isSuccess()) {
                            callback.onSuccess(loginBean);
                        } else {
                            callback.onFail("登录失败！！！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                        callback.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callback.disMissDialog();
                    }
                });
    }

    /**
     * 修改个人信息
     *
     * @param userid
     * @param usertype
     * @param gender
     * @param username
     * @param avator
     * @param remark
     * @param phone
     * @param email
     * @param address
     */
    @Override
    public void changeUserInfo(int userid, int usertype, int gender, String username, String avator, String remark, String phone, String email, String address, ShowStatusCallBack<ChangeUserInfo> callback) {
        // This request prints log lines at each stage under the tag "123".
        HttpService.getInstance().changeUserInfo(userid, usertype, gender, username, avator, remark, phone, email, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("123", "onSubscribe------------");
                        if (!d.isDisposed()) {
                            callback.showDialog("正在提交信息!!");
                        }
                    }

                    @Override
                    public void onNext(ChangeUserInfo changeUserInfo) {

                        // Any response that is not successful, including null, is reported with
                        // the fixed upload-failed text.
                        if (changeUserInfo != null && changeUserInfo.isSuccess()) {
                            callback.onSuccess(changeUserInfo);
                        } else {
                            callback.onFail("上传失败！！！");
                        }
                        Log.e("123", "onNext------------");
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                        callback.disMissDialog();
                        Log.e("123", "onError------------");
                    }

                    @Override
                    public void onComplete() {
                        callback.disMissDialog();
                        Log.e("123", "onComplete------------");
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param userid
     * @param phone
     * @param deviceID
     * @param machineCode
     * @param operateType
     */
    @Override
    public void getSMSCode(int userid, String phone, String deviceID, String machineCode, int operateType, ShowStatusCallBack<GetSMSCode> callback) {

        // No progress dialog is used for this request.
        HttpService.getInstance().getSMSCode(userid, phone, deviceID, machineCode, operateType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSMSCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(GetSMSCode getSMSCode) {
                        // The response is used without a null check.
                        if (getSMSCode.isSuccess()) {
                            callback.onSuccess(getSMSCode);
                        } else {
                            callback.onFail("获取验证码错误！！！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 验证验证码
     *
     * @param userid
     * @param code
     * @param callback
     */
    @Override
    public void checkPhoneCode(String userid, String code, RequestCallback<CheckPhoneCode> callback) {
        // Plain RequestCallback, so no dialog hooks are called.
        HttpService.getInstance()
                .checkPhoneCode(userid, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckPhoneCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(CheckPhoneCode phoneCode) {
                        if (phoneCode.isSuccess()) {
                            callback.onSuccess(phoneCode);
                        } else {
                            callback.onFail("验证码验证未通过！！！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 第三方登录
     */
    @Override
    public void loginByOtherEx(int usertype, String account, int operateType, String username, String avator, String remark, int gender, ShowStatusCallBack<LoginBean> callback) {
        HttpService.getInstance()
                .loginByOtherEx(usertype, account, operateType, username, avator, remark, gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callback.showDialog("正在登录,请稍等!!");
                        }
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        // Puts the third-party account into the response as the openId before the
                        // success check, so both outcomes carry it.
                        loginBean.setOpenId(account);
                        if (loginBean.isSuccess()) {

                            callback.onSuccess(loginBean);

                        } else {

                            callback.onFail("第三方登录失败！！！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                        callback.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callback.disMissDialog();
                    }
                });
    }

    /**
     * 忘记密码，修改密码
     * @param userid
     * @param account
     * @param password
     * @param phone
     * @param smsCode
     * @param callBack
     */
    public void forgetUserPwd(int userid, String account,String password,String phone, int smsCode,ShowStatusCallBack<ForgetPwd> callBack) {
        // Not part of UsercenterPresent, so callers need this concrete class. smsCode is sent as
        // an int.
        HttpService.getInstance()
                .forgetUserPwd(userid,account,password,phone,smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPwd>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在提交信息,请稍等!!");
                        }
                    }

                    @Override
                    public void onNext(ForgetPwd forgetPwd) {
                        // The response is read without a null check. Failure always reports the
                        // fixed retry text.
                        if (forgetPwd.isSuccess()) {

                            callBack.onSuccess(forgetPwd);

                        } else {

                            callBack.onFail("修改失败！！请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e.getMessage());
                        callBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });
    }
}
