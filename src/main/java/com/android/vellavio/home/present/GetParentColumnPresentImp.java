/*
 * Fetches a single column by id through HttpService.getColumn, running the request on the IO
 * scheduler and passing the result to the callback on the Android main thread.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.ParentColumn;
import com.android.vellavio.home.inter.GetParentColumnPresent;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetParentColumnPresentImp implements GetParentColumnPresent {
    @Override
    public void getParentColumnPresent(int columnId, RequestCallback<ParentColumn> callback) {
        HttpService.getInstance().getColumn(columnId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ParentColumn>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(ParentColumn parentColumn) {
                // No field of the response is checked, so any emitted ParentColumn reaches
                // onSuccess unexamined; only onError leads to onFail.
                callback.onSuccess(parentColumn);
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
