/*
 * Contract for loading the app configuration for a given sid and reporting it through a
 * RequestCallback.
 */
package com.android.vellavio.welcome.base;

import com.android.vellavio.base.IPresent;
import com.android.vellavio.welcome.callback.RequestCallback;

import vellavio.android.com.depends.bean.AppConfig;

public interface ConfigPresent extends IPresent {
    void getConfig(String sid, RequestCallback<AppConfig>callback);
}
