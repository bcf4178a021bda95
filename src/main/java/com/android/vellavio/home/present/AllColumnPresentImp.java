/*
 * Fetches one page of a column's articles on the IO scheduler and delivers the outcome on the
 * Android main thread through a RefreshLoadMoreCallback. The isRefresh flag decides whether a
 * non-empty page goes to onSuccess or loadMore. It also decides whether an empty page goes to
 * onFail or loadMoreFail.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.inter.AllColumnPresent;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AllColumnPresentImp implements AllColumnPresent {
    @Override
    public void getArticleList(int columnId, int rowNumber, int lastFileId, boolean isRefresh, RefreshLoadMoreCallback<AllColumnMessage> callback) {
        HttpService.getInstance().getArticles(columnId, rowNumber, lastFileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AllColumnMessage>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(AllColumnMessage bean) {
                List<?> articles = bean.getList();
                // A null list and an empty list are treated alike, both as having nothing more to
                // show; only a list with at least one item counts as a result.
                if (articles!=null&&articles.size()>0){
                    if (isRefresh){
                        callback.onSuccess(bean);
                    }else {
                        callback.loadMore(bean);
                    }
                }else {
                    if (isRefresh){
                        callback.onFail("没有更多稿件了！！！");
                    }else {
                        callback.loadMoreFail("没有更多稿件了！！！");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors go to onFail even during a load-more request, carrying
                // the throwable's message, which may be null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
