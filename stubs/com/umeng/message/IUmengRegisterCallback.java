// Stand-in for Umeng Push's IUmengRegisterCallback: the result of a push registration.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
