package com.android.vellavio.base;

/**
 * Envelope of every server response: success tells whether the call worked and msg carries the
 * server's reason when it did not.
 */
public class BaseBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
