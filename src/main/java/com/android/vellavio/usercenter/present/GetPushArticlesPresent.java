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
 * Loads the push history for a user, starting at startRow.
 */
public class GetPushArticlesPresent {

    /**
     * 获取推送记录
     * @param uid
     * @param startRow            页码
     * @param isLoadMore
     * @param callback
     */
    public void getPushArticles(int uid,  int startRow,
                                boolean isLoadMore, RefreshLoadMoreCallback<MyCollectArticleBean> callback) {

        // The network call runs on the io scheduler, and the callbacks run on the Android main
        // thread.
        HttpService.getInstance()
                .getPushArticles(uid, startRow )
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
                        // A null or empty list counts as "no more articles" and goes to a failure
                        // callback instead of a success callback.
                        if(impArticles != null && impArticles.size() > 0){

                            // isLoadMore true routes data to onSuccess, and false routes it to
                            // loadMore. It is the reverse of what the name suggests.
                            if(isLoadMore){
                                callback.onSuccess(collectArticleBean);
                            }else{
                                callback.loadMore(collectArticleBean);
                            }

                        }else{
                            if(isLoadMore){
                                callback.onFail("没有更多稿件了！！！");
                            }else {
                                callback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are routed the same way as an empty list.
                        if(isLoadMore){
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
