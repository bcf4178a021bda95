/*
 * Fetches one page of push history, pageSize articles from rowNumber, with the request on an IO
 * thread and the callbacks on the main thread. The refresh flag picks the callback pair: onSuccess
 * and onFail for a refresh, loadMore and loadMoreFail for a further page. Both an empty result and
 * a network error are sorted into the failure method of that pair.
 */
package com.android.vellavio.usercenter.present;

import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.MyCollectArticleBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Loads the push history, pageSize articles starting at rowNumber.
 */
public class GetPushArticlesPresent {

    /**
     * 获取推送记录
     * @param rowNumber
     * @param pageSize            每页条数
     * @param refresh
     * @param callback
     */
    public void getPushArticles(int rowNumber,  int pageSize,
                                boolean refresh, RefreshLoadMoreCallback<MyCollectArticleBean> callback) {

        // subscribeOn moves the HTTP call to the IO scheduler and observeOn delivers results on
        // the Android main thread, so every callback below can touch views.
        HttpService.getInstance()
                .getPushArticles(rowNumber, pageSize )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCollectArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(MyCollectArticleBean collectArticleBean) {

                        ArrayList<Article> impArticles = collectArticleBean.getList();
                        // Only a non-empty list counts as data. A null or empty list is reported
                        // as a failure with the fixed no-more message, so refreshing into an empty
                        // history reaches onFail, and asking for a page past the end reaches
                        // loadMoreFail.
                        if(impArticles != null && impArticles.size() > 0){

                            if(refresh){
                                callback.onSuccess(collectArticleBean);
                            }else{
                                callback.loadMore(collectArticleBean);
                            }

                        }else{
                            if(refresh){
                                callback.onFail("没有更多稿件了！！！");
                            }else {
                                callback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are routed the same way as an empty list.
                        if(refresh){
                            callback.onFail(e.getMessage());
                        }else {
                            callback.loadMoreFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
