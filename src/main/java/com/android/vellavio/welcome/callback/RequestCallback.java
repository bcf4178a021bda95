/*
 * Success-or-failure callback for one request; a failure carries only a message.
 */
package com.android.vellavio.welcome.callback;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFail(String msg);
}
