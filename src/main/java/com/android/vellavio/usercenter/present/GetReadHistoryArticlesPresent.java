/*
 * Fetches one page of reading history for userID, pageSize rows from rowNumber, passing userIDSign
 * through unchanged. The request runs on an IO thread and the callbacks on the main thread. The
 * refresh flag decides whether data goes to onSuccess or loadMore, and whether an empty page goes
 * to onFail or loadMoreFail.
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
 * Loads reading history by userID and userIDSign, fetching pageSize rows from rowNumber.
 */
public class GetReadHistoryArticlesPresent {

    /**
     * 获取阅读历史记录
     *
     * @param userID
     * @param userIDSign
     * @param rowNumber           页码
     * @param pageSize            每页条数
     * @param refresh
     * @param callback
     */
    public void getMyReadHistoryArticles(int userID, String userIDSign, int rowNumber, int pageSize,
                                         boolean refresh, RefreshLoadMoreCallback<MyCollectArticleBean> callback) {

        // subscribeOn puts the HTTP call on the IO scheduler and observeOn moves results to the
        // Android main thread, so the callback may update views directly.
        HttpService.getInstance()
                .getMyReadArticlesList(userID, userIDSign, rowNumber, pageSize)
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
                        // Data counts only when the list is non-null and has at least one article.
                        // Otherwise the fixed no-more message goes to onFail on a refresh, or to
                        // loadMoreFail on a later page, so a caller's empty first page is handled
                        // like a failed refresh.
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
                        // Errors always reach onFail, whatever the value of refresh.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
