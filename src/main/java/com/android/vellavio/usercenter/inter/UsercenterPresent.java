package com.android.vellavio.usercenter.inter;

import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.usercenter.bean.ChangeUserInfo;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.bean.RegistBean;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;

/**
 * User account requests. Results are reported through callbacks. checkPhoneCode uses a plain
 * RequestCallback, while the other methods use ShowStatusCallBack.
 */
public interface UsercenterPresent {

    /**
     * 用户注册
     *
     * @param mobile
     * @param nickName
     * @param password
     * @param sign
     * @param des
     */
    void regist(int sid, String mobile, String nickName, String password, String sign, int des, ShowStatusCallBack<RegistBean> callback);

    /**
     * 用户登录
     *
     * @param mobile
     * @param password
     * @param sign
     * @param des
     */
    void login(int sid, String mobile, String password, String sign, int des, ShowStatusCallBack<LoginBean> callback);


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
    void changeUserInfo(int sid, int uid, int uType, String mobile, String nickName, String password,
                        String newPassword, String address, String faceUrl, ShowStatusCallBack<ChangeUserInfo> callback);

    /**
     * 获取验证码
     *
     * @param sid
     * @param appName
     * @param mobile
     * @param sign
     * @param des
     */
    void getSMSCode(int sid, String appName, String mobile, String sign, int des, ShowStatusCallBack<GetSMSCode> callback);

    /**
     * 验证验证码
     *
     * @param code
     * @param mobile
     * @param callback
     */
    void checkPhoneCode(String code, String mobile, RequestCallback<CheckPhoneCode> callback);


    /**
     * 第三方登录
     */
    void loginByOtherEx(int sid, String openId, int uType, String nickName, String faceUrl, String sign, int des, ShowStatusCallBack<LoginBean> showStatusCallBack);
}
