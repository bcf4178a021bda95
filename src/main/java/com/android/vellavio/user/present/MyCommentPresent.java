/*
 * Fetches one page of a user's comments and deletes comments through HttpService. Each request
 * runs on the IO scheduler and reports on the Android main thread. For the list, the refresh flag
 * picks between two callback pairs: onSuccess/onFail for a first page and loadMore/loadMoreFail
 * for paging. Deletion reports once through a RequestCallback. The Disposable passed to
 * onSubscribe is not stored, so neither request is cancelled from here.
 */
package com.android.vellavio.user.present;

import com.android.vellavio.base.BaseBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.user.bean.MyCommentBean;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyCommentPresent {

    /**
     * userID picks the user and rowNumber is the start offset. refresh picks the callback pair:
     * onSuccess/onFail, or loadMore/loadMoreFail.
     */
    public void getMyCommentList(int userID, int rowNumber, final boolean refresh, final RefreshLoadMoreCallback<MyCommentBean> callBack) {
        Observable<MyCommentBean> observable = HttpService.getInstance().getMyCommentList(userID, rowNumber);
            // subscribeOn moves the network call off the caller's thread, and observeOn delivers
            // onNext and onError on the main thread, so callbacks may update views directly.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyCommentBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    if (d.isDisposed()) {
                        return;
                    }
                }

                @Override
                public void onNext(MyCommentBean myCommentBean) {
                    // There are three outcomes. A bean flagged not-found and a bean with a null or
                    // empty list both end in a failure method with the same "no more comments"
                    // text. Only a non-empty list reaches onSuccess or loadMore. For example,
                    // refresh=false with an empty list calls loadMoreFail.
                    if (!myCommentBean.isNotFind()) {
                        List<MyCommentBean.ListBean> list = myCommentBean.getList();
                        if (list != null && list.size() > 0) {
                            if (refresh) {
                                callBack.onSuccess(myCommentBean);
                            } else {
                                callBack.loadMore(myCommentBean);
                            }
                        } else {
                            if (refresh) {
                                callBack.onFail("没有更多评论了!!");
                            } else {
                                callBack.loadMoreFail("没有更多评论了!!");
                            }
                        }
                    } else {
                        if (refresh) {
                            callBack.onFail("没有更多评论了!!");
                        } else {
                            callBack.loadMoreFail("没有更多评论了!!");
                        }
                    }
                }

                // Transport or parsing errors are routed by the same refresh flag and pass the
                // throwable's message, which can be null.
                @Override
                public void onError(Throwable e) {
                    if (refresh) {
                        callBack.onFail(e.getMessage());
                    } else {
                        callBack.loadMoreFail(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * commentIDs, userID, sign and des are passed to the service unchanged. A response whose
     * isSuccess is false reports its getMsg text through onFail, the same method that receives
     * transport error messages, so callers can't tell the two apart.
     */
    public void delectMyComment(String commentIDs,int userID,String sign,int des, RequestCallback<BaseBean> callback) {
        Observable<BaseBean> observable = HttpService.getInstance().deletMyComment(commentIDs,userID,sign,des);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    if (d.isDisposed()) {
                        return;
                    }
                }

                @Override
                public void onNext(BaseBean baseBean) {
                    if (baseBean.isSuccess()) {
                        callback.onSuccess(baseBean);
                    } else {
                        callback.onFail(baseBean.getMsg());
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
