package vellavio.android.com.depends.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The logged-in user as read from the cached "login" JSON, which the app writes from its login
 * answer; the field names are that JSON's keys.
 */
public class Account {

    private int uid;
    private String nickName;
    private String faceUrl;
    private String mobile;
    /**
     * 0 for a phone account, otherwise the third-party platform.
     */
    private int uType;
    private String md5Pwd;
    private String openId;

    /**
     * Returns null when the text is not an account's JSON.
     */
    public static Account objectFromData(String json) {
        try {
            return new Gson().fromJson(json, Account.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public int getuType() {
        return uType;
    }

    public String getMd5Pwd() {
        return md5Pwd;
    }

    public String getOpenId() {
        return openId;
    }
}
