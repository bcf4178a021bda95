/*
 * Runs the sub-column request on the IO scheduler and checks the result on the Android main thread
 * before calling the RequestCallback.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.bean.ColumnBean;
import com.android.vellavio.home.bean.SubColumns;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the sub-columns for columnId of the given type.
 */
public class GetSubColumnsPresent {
    public void getSubColumns(int columnId, int type, RequestCallback<SubColumns> callback) {
        HttpService.getInstance().getSubColumns(columnId,type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubColumns>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(SubColumns bean) {
                ColumnBean column = bean.getColumn();
                List<AllColumnMessage> list = bean.getList();
                // Three conditions must all hold for success: the column is present, the list is
                // non-null and it holds at least one item. For example, a response with a column
                // but an empty list goes to onFail. It uses the same fixed message as empty
                // article pages.
                if (column!=null&&list!=null&&list.size()>0){
                    callback.onSuccess(bean);
                }else {
                    callback.onFail("没有更多稿件了！！！");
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
