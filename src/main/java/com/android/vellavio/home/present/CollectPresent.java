/*
 * Groups four independent requests: checking whether an item is collected, changing its collected
 * state, paging the user's collected articles and reporting an event. Each runs its HttpService
 * call on the IO scheduler, observes on the Android main thread and reports through the supplied
 * callback. The class holds no state, so the methods can be called in any order. Most of them read
 * server-side failure from isSuccess() or an empty list, while transport errors arrive in onError.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.base.BaseBean;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.EventBean;
import com.android.vellavio.home.bean.IsCollectBean;
import com.android.vellavio.home.bean.MyCollectArticleBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CollectPresent {
    public void getIsCollection(int relatedId, int userId, int modelType, RequestCallback<IsCollectBean> callback) {
        HttpService.getInstance().getIsCollection(relatedId, userId, modelType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IsCollectBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(IsCollectBean bean) {
                // Only a response whose isSuccess() is true reaches onSuccess; a false flag
                // becomes a fixed failure message rather than the server's own text.
                if (bean.isSuccess()){
                    callback.onSuccess(bean);
                }else {
                    callback.onFail("获取是否收藏状态失败！！！");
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

    public void collectArticle(int relatedId, int userId, int state, int modelType, RequestCallback<BaseBean> callback) {
        HttpService.getInstance().collectArticle(relatedId, userId, state, modelType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean.isSuccess()){
                    callback.onSuccess(bean);
                }else {
                    // The failure text depends on state: state 0 selects the first message, and
                    // any other value, such as 1, selects the second.
                    callback.onFail(state==0?"取消收藏失败！！":"收藏失败!!");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The same state-based prefix is joined directly to the error message with no
                // separator; a null message is appended as the text null.
                callback.onFail((state==0?"取消收藏失败！！":"收藏失败!!")+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getMyCollect(int userId, int rowNumber, boolean isRefresh, RefreshLoadMoreCallback<MyCollectArticleBean> callback) {
        // Unlike the other paged requests here, the third argument is fixed at 20 instead of
        // coming from the caller; only userId and rowNumber are passed through.
        HttpService.getInstance().getMyCollect(userId, rowNumber, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyCollectArticleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(MyCollectArticleBean bean) {
                ArrayList<Article> beanList = bean.getList();
                // A null or empty list means there is nothing more: with isRefresh true it reports
                // onFail, otherwise loadMoreFail.
                if (beanList!=null&&beanList.size()>0){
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
                // Errors reach onFail regardless of isRefresh.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void updateEvent(int siteId, int relatedId, int modelType, int eventType, RequestCallback<EventBean> callback) {
        HttpService.getInstance().updateEvent(siteId,relatedId,modelType,eventType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EventBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(EventBean bean) {
               // Success here only requires a non-null body; isSuccess() is not checked for
               // events.
               if (bean!=null){
                   callback.onSuccess(bean);
               }else {
                   callback.onFail("事件提交失败!!");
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
