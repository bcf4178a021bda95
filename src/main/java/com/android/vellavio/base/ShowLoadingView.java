/*
 * Contract for views that show and hide a loading indicator with a message.
 */
package com.android.vellavio.base;

public interface ShowLoadingView extends IView {
    void showLoading(String msg);
    void hideLoading();
}
