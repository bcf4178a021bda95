/*
 * Sends a read record for an article and a user to the server in the background and reports on the
 * main thread whether it was accepted.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.base.BaseBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Records that the user read an article and reports the outcome on the main thread.
 */
public class ReadArticlePresent {
    public void readArticle(int articleId, int userId, String userIdSign, int type, RequestCallback<BaseBean> callback) {
        // All four arguments go to the request unchanged; this method checks none of them.
        HttpService.getInstance().readArticle(articleId, userId, userIdSign, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(BaseBean bean) {
                // A reply with success false is a refusal; its msg is handed on as the failure
                // text.
                if (bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parse failures end here instead of in onNext; their message may be
                // null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
