package com.android.vellavio.usercenter.inter;

import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.usercenter.bean.ChangeUserInfo;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.bean.RegistBean;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;

/**
 * User account requests. Results are reported through callbacks. Note the type mismatches: login
 * takes machineCode as an int while regist and getSMSCode take it as a String, and checkPhoneCode
 * takes userid as a String. checkPhoneCode uses a plain RequestCallback, while the other methods
 * use ShowStatusCallBack.
 */
public interface UsercenterPresent {

    /**
     * 用户注册
     *
     * @param account
     * @param password
     * @param deviceID
     * @param machineCode
     * @param operateType
     */
    void regist(int usertype, String account, String password, String deviceID, String machineCode, int operateType, ShowStatusCallBack<RegistBean> callback);

    /**
     * 用户登录
     *
     * @param account
     * @param password
     * @param deviceID
     * @param machineCode
     */
    void login(int usertype, String account, String password, String deviceID, int machineCode, ShowStatusCallBack<LoginBean> callback);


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
    void changeUserInfo(int userid, int usertype, int gender, String username, String avator, String remark,
                        String phone, String email, String address, ShowStatusCallBack<ChangeUserInfo> callback);

    /**
     * 获取验证码
     *
     * @param userid
     * @param phone
     * @param deviceID
     * @param machineCode
     * @param operateType
     */
    void getSMSCode(int userid, String phone, String deviceID, String machineCode, int operateType, ShowStatusCallBack<GetSMSCode> callback);

    /**
     * 验证验证码
     *
     * @param userid
     * @param code
     * @param callback
     */
    void checkPhoneCode(String userid, String code, RequestCallback<CheckPhoneCode> callback);


    /**
     * 第三方登录
     */
    void loginByOtherEx(int usertype, String account, int operateType, String username, String avator, String remark, int gender, ShowStatusCallBack<LoginBean> showStatusCallBack);
}
