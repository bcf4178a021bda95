/*
 * Holds a user's numeric ID, the sign string that goes with it and an integer type, as a plain
 * mutable bean with one getter and setter per field.
 */
package com.android.vellavio.workenum.bean;

public class NewsUserInfoBean {
    private int userID;
    private String userIDSign;
    private int type;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserIDSign() {
        return userIDSign;
    }

    public void setUserIDSign(String userIDSign) {
        this.userIDSign = userIDSign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
