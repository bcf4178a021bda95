/*
 * Request callback that can also show a dialog with a message and dismiss it.
 */
package com.android.vellavio.welcome.callback;

public interface ShowStatusCallBack<T> extends RequestCallback<T> {
    void showDialog(String msg);
    void disMissDialog();
}
