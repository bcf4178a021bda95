/*
 * Requests one article's detail by id on an IO thread and reports on the main thread: a reply with
 * success set goes to onSuccess, otherwise its msg goes to onFail.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.ArticleDetail;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the detail of one article and reports it on the main thread.
 */
public class ArticleDetailPresent {
    public void getArticleDetail(int articleId, RequestCallback<ArticleDetail> callback) {
        HttpService.getInstance().getArticle(articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArticleDetail>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(ArticleDetail bean) {
                // The server can answer without error yet refuse; that case is told apart only by
                // the success flag.
                if (bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parse errors land here; getMessage may be null, so the callback must
                // accept a null text.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
