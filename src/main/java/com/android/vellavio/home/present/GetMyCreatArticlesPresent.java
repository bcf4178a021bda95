/*
 * Runs the user's own-articles request on the IO scheduler and returns it on the Android main
 * thread. There, the response's isSuccess() flag and isRefresh together pick one of four callback
 * methods.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.MyCollectArticleBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a page of the user's own articles; isRefresh only picks which callback receives the
 * result.
 */
public class GetMyCreatArticlesPresent {
    public void getMyCreatArticles(int userId, int rowNumber, int pageSize, boolean isRefresh, RefreshLoadMoreCallback<MyCollectArticleBean> callback) {
        HttpService.getInstance().getMyCreatArticles(userId,rowNumber,pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyCollectArticleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(MyCollectArticleBean bean) {
                // Unlike the list-based checks in the other presenters, success is decided by the
                // server flag alone, so an empty page with isSuccess() true still reaches
                // onSuccess or loadMore.
                if (bean.isSuccess()){
                    if (isRefresh){
                        callback.onSuccess(bean);
                    }else {
                        callback.loadMore(bean);
                    }
                }else {
                    if (isRefresh){
                        // On a failed flag the server's own getMsg() text is passed on rather than
                        // a fixed message.
                        callback.onFail(bean.getMsg());
                    }else {
                        callback.loadMoreFail(bean.getMsg());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors use onFail even when loading more.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
