/*
 * Runs a keyword search on the IO scheduler and routes the result on the Android main thread. A
 * non-empty result goes to onSuccess or loadMore according to isRefresh, and an empty one to
 * onFail or loadMoreFail.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Searches the site's articles by keyword. A row offset is sent, but no page size is passed
 * here.
 */
public class SearchArticlesPresent {
    public void searchArticle(int siteId, String keyword, int rowNumber, boolean isRefresh, RefreshLoadMoreCallback<AllColumnMessage> callback) {
        HttpService.getInstance().searchArticles(siteId, keyword, rowNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AllColumnMessage>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(AllColumnMessage bean) {
                List<?> articles = bean.getList();
                // getList() is read as a wildcard list since only its size matters. A search that
                // matches nothing on the first request yields onFail, while the same on a later
                // request yields loadMoreFail.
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
                // Transport errors go to onFail whatever isRefresh is, so a failed later request
                // is reported like a failed first one.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
