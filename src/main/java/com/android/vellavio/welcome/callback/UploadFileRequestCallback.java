/*
 * Upload result callback in which the index tells which file succeeded or failed.
 */
package com.android.vellavio.welcome.callback;

public interface UploadFileRequestCallback<T> {

    void onSuccess(int index, T result);

    void onFail(int index, String msg);

}
