package com.android.vellavio.usercenter.bean;

import com.android.vellavio.base.BaseBean;
import com.google.gson.Gson;

/**
 * The logged-in user. Its JSON is cached under "login" and read back both as LoginBean and as
 * vellavio.android.com.depends.bean.Account, so the two share their field names.
 */
public class LoginBean extends BaseBean {

    private int uid;
    private String nickName;
    private String faceUrl;
    private String address;
    private String mobile;
    /**
     * 0 for a phone account, otherwise the third-party platform.
     */
    private int uType;
    /**
     * Set on the device: the md5 of the password the user logged in with.
     */
    private String md5Pwd;
    /**
     * Set on the device: the third-party id the user logged in with.
     */
    private String openId;

    public static String toString(LoginBean bean) {
        return new Gson().toJson(bean);
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddress() {
        return address;
    }

    public int getUtype() {
        return uType;
    }

    public void setMd5Pwd(String md5Pwd) {
        this.md5Pwd = md5Pwd;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
