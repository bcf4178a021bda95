/*
 * Fetches the city list off the main thread and hands the result to the callback on the main
 * thread. A reply carrying a list goes to onSuccess; a reply without one, or any error, goes to
 * onFail.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.Address;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the cities to choose from and reports them on the main thread. A response without a
 * city list is a failure.
 */
public class AddressPresent {
    public void getAddressData(RequestCallback<Address> callback) {
        // subscribeOn puts the request on an IO thread and observeOn moves the callbacks to the
        // main thread, so the callback may touch views.
        HttpService.getInstance().getAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Address>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(Address bean) {
                // Only the list decides here; the success flag is not read, so an empty list still
                // counts as a success.
                if (bean.getCitys() != null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail("获取城市列表失败！！！");
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage may be null, so the callback must accept a null failure text.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
