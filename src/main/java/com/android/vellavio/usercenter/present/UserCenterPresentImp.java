/*
 * Sends the account requests through HttpService observables, each run on an IO thread with
 * results delivered on the Android main thread. Methods taking a ShowStatusCallBack open a
 * progress dialog in onSubscribe and close it in onComplete or onError, but getSMSCode never opens
 * or closes one. A response reaches onSuccess only when its isSuccess() is true. Otherwise onFail
 * gets a fixed message, except regist, which passes on the server's getMsg(). forgetUserPwd is
 * offered only by this class.
 */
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

public class UserCenterPresentImp implements UsercenterPresent {


    /**
     * 用户注册
     *
     * @param mobile
     * @param nickName
     * @param password
     * @param sign
     * @param des
     */
    @Override
    public void regist(int sid, String mobile, String nickName, String password, String sign, int des, ShowStatusCallBack<RegistBean> callback) {
        // Registration sends sid, mobile, nickName, password, sign and des as given; this class
        // does no checking or encoding of them.
        HttpService.getInstance().regist(sid, mobile, nickName, password, sign, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog opens only if the subscription is still live at subscribe
                        // time.
                        if (!d.isDisposed()) {
                            callback.showDialog("正在注册!!请稍等");
                        }
                    }

                    @Override
                    public void onNext(RegistBean registBean) {
                        // Three outcomes: success goes to onSuccess; a response that came back but
                        // failed passes on the server's own message; a null response gets the
                        // fixed registration-failed text.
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
                        // RxJava ends a stream with either onError or onComplete, never both, so
                        // the dialog is closed exactly once; here the failure is reported before
                        // the dialog goes.
                        callback.onFail(e.getMessage());
                        callback.disMissDialog();

                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so on success the callback's onSuccess runs
                        // while the dialog is still showing.
                        callback.disMissDialog();

                    }
                });
    }

    /**
     * 用户登录
     *
     * @param mobile
     * @param password
     * @param sign
     * @param des
     */
    @Override
    public void login(int sid, String mobile, String password, String sign, int des, ShowStatusCallBack<LoginBean> callback) {
        // Login sends sid, mobile, password, sign and des and reports through the same
        // dialog-then-result pattern as regist.
        HttpService.getInstance().login(sid, mobile, password, sign, des)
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

                        // A null response and a failed one get the same fixed message; unlike
                        // regist, any server message is not passed on.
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
     * @param sid
     * @param uid
     * @param uType
     * @param mobile
     * @param nickName
     * @param password
     * @param newPassword
     * @param address
     * @param faceUrl
     */
    @Override
    public void changeUserInfo(int sid, int uid, int uType, String mobile, String nickName, String password, String newPassword, String address, String faceUrl, ShowStatusCallBack<ChangeUserInfo> callback) {
        // Unlike the other requests, the profile change takes no sign or des; current and new
        // passwords are sent with the rest of the profile in one call.
        HttpService.getInstance().changeUserInfo(sid, uid, uType, mobile, nickName, password, newPassword, address, faceUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeUserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each stage of this request is logged under tag "123", which shows the
                        // order onSubscribe, onNext, then onComplete or onError.
                        Log.e("123", "onSubscribe------------");
                        if (!d.isDisposed()) {
                            callback.showDialog("正在提交信息!!");
                        }
                    }

                    @Override
                    public void onNext(ChangeUserInfo changeUserInfo) {

                        // Anything but a non-null successful response is reported with the fixed
                        // upload-failed text.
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
     * @param sid
     * @param appName
     * @param mobile
     * @param sign
     * @param des
     */
    @Override
    public void getSMSCode(int sid, String appName, String mobile, String sign, int des, ShowStatusCallBack<GetSMSCode> callback) {

        // Requesting an SMS code shows no progress dialog, so the callback's showDialog and
        // disMissDialog are not called for this request.
        HttpService.getInstance().getSMSCode(sid, appName, mobile, sign, des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetSMSCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(GetSMSCode getSMSCode) {
                        // A response whose isSuccess() is false gets the fixed code-request error
                        // text rather than a server message.
                        if (getSMSCode.isSuccess()) {
                            callback.onSuccess(getSMSCode);
                        } else {
                            callback.onFail("获取验证码错误！！！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A transport error hands the throwable's message straight to onFail.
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
     * @param code
     * @param mobile
     * @param callback
     */
    @Override
    public void checkPhoneCode(String code, String mobile, RequestCallback<CheckPhoneCode> callback) {
        // Uses a plain RequestCallback, so this check has no dialog hooks and reports only success
        // or failure.
        HttpService.getInstance()
                .checkPhoneCode(code, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckPhoneCode>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(CheckPhoneCode phoneCode) {
                        // A failed check gets the fixed not-passed message; the server's message
                        // is not used.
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
    public void loginByOtherEx(int sid, String openId, int uType, String nickName, String faceUrl, String sign, int des, ShowStatusCallBack<LoginBean> callback) {
        // Third-party login sends openId, uType, nickName and faceUrl together with sign and des,
        // with the same dialog handling as login.
        HttpService.getInstance()
                .loginByOtherEx(sid, openId, uType, nickName, faceUrl, sign, des)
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
                        // openId is stored on the response before isSuccess is checked, so the
                        // LoginBean handed to onSuccess carries the openId this request was made
                        // with.
                        loginBean.setOpenId(openId);
                        if (loginBean.isSuccess()) {

                            callback.onSuccess(loginBean);

                        } else {

                            // Any unsuccessful third-party login gets the same fixed message.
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
     * @param sid
     * @param mobile
     * @param password
     * @param sign
     * @param des
     * @param callBack
     */
    public void forgetUserPwd(int sid, String mobile,String password,String sign, int des,ShowStatusCallBack<ForgetPwd> callBack) {
        // Not part of UsercenterPresent, so callers need this concrete class.
        HttpService.getInstance()
                .forgetUserPwd(sid,mobile,password,sign,des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForgetPwd>() {
                    // The dialog opens only for a live subscription and is closed in onComplete or
                    // onError.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在提交信息,请稍等!!");
                        }
                    }

                    @Override
                    public void onNext(ForgetPwd forgetPwd) {
                        // A failed reset gets the fixed retry message rather than the server's
                        // text.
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
