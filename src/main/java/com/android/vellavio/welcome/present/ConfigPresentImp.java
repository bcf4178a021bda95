/*
 * Fetches the server configuration for a sid through HttpService. The request runs on the io
 * scheduler, and the resulting stream is turned into RequestCallback calls on the main thread, so
 * callbacks may touch views directly.
 */
package com.android.vellavio.welcome.present;

import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.base.ConfigPresent;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import vellavio.android.com.depends.bean.AppConfig;

public class ConfigPresentImp implements ConfigPresent {

    @Override
    public void getConfig(String sid, RequestCallback<AppConfig> callback) {
        HttpService.getInstance().
                getServerConfiguration(sid)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中执行
                .subscribe(new Observer<AppConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(AppConfig response) {
                        // A response that arrives but reports failure goes to onFail with the
                        // server's message, so onSuccess only ever receives configs whose
                        // isSuccess is true.
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any error from the request stream lands here; getMessage can be null, so
                        // onFail receives whatever the throwable holds.
                        callback.onFail(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
