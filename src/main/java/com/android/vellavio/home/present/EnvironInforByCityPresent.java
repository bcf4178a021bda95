/*
 * Requests the media data for a city name on the IO scheduler and hands it to a RequestCallback on
 * the Android main thread.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.CityMedia;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EnvironInforByCityPresent {
    public void getEnvironInforByCity(String city, RequestCallback<CityMedia> callback) {
        HttpService.getInstance().getCityMedia(city).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CityMedia>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(CityMedia bean) {
                // Both conditions are needed: a successful flag with a null list still counts as
                // failure, so at the time onSuccess is called getList() is non-null.
                if (bean.isSuccess()&&bean.getList()!= null){
                    callback.onSuccess(bean);
                }else {
                    callback.onFail("cityMedia请求失败!!");
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
