/*
 * Loads the child columns under a given column id, running the request on the IO scheduler and
 * reporting on the Android main thread through a RequestCallback.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.bean.FirstLevelColumn;
import com.android.vellavio.home.inter.GetColumnsPresent;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetColumnsPresentImp implements GetColumnsPresent {

    @Override
    public void getColumns(int columnId, RequestCallback<FirstLevelColumn> callback) {
        HttpService.getInstance().getColumns(columnId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FirstLevelColumn>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(FirstLevelColumn firstLevelColumn) {
                List<ColumnsBean> columns = firstLevelColumn.getColumns();
                // A response counts as success only when getColumns() returns at least one entry.
                // A null or empty list is reported through onFail with a fixed message. A column
                // with no children is therefore treated as a failure, not as an empty success.
                if (columns!=null&&columns.size()>0){
                    callback.onSuccess(firstLevelColumn);
                }else {
                    callback.onFail("该栏目没有子栏目！！");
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
