/*
 * Wraps the three comment requests from HttpService in RxJava subscriptions. Each request runs on
 * the io scheduler, and its result arrives on the Android main thread. Each observer turns a reply
 * into callback calls. A reply counts as success when its success flag is set, or, for the two
 * list requests, when it carries a non-null list. Anything else, or a thrown error, becomes a
 * failure with a message. The class keeps no state, so one instance can serve repeated calls.
 */
package com.android.vellavio.comment.present;

import com.android.vellavio.comment.bean.CommentListBean;
import com.android.vellavio.comment.bean.SubmitCommentBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 评论请求类
 */

public class CommentPresent {
    /**
     * Sends the comment on the io scheduler and reports on the main thread. The progress dialog
     * opened in onSubscribe is closed in onComplete, or in onError when the request fails.
     */
    public void postComment(int sid, int rootID, int type, int parentID, int userID, String userName, String content, ShowStatusCallBack<SubmitCommentBean> callBack) {
        HttpService.getInstance().submitComment(sid, rootID, type, parentID, userID, userName, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubmitCommentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs before the request is sent, so the dialog is up while the reply
                // is awaited.
                if (!d.isDisposed()) {
                    callBack.showDialog("正在提交,请稍等!!");
                }
            }

            @Override
            public void onNext(SubmitCommentBean bean) {
                // A reply whose flag is false still finishes normally, so onFail here is followed
                // by onComplete, which closes the dialog.
                if (bean.isSuccess()) {
                    callBack.onSuccess(bean);
                } else {
                    callBack.onFail("submitComment!!失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                callBack.disMissDialog();
                callBack.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {
                callBack.disMissDialog();
            }
        });
    }

    //用于评论列表
    public void getCommentList(int fileID, int articleType, int lastFileID, int rowNum, boolean init, RefreshLoadMoreCallback<CommentListBean> callback) {
        // init picks the callback pair: true sends results to onSuccess or onFail (first page),
        // and false sends them to loadMore or loadMoreFail (a further page). lastFileID and rowNum
        // are passed to the request unchanged.
        HttpService.getInstance().getCommentList(fileID, articleType, lastFileID, rowNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommentListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(CommentListBean bean) {
                List<CommentListBean.ListBean> list = bean.getList();
                // Either test is enough. A reply flagged unsuccessful but carrying a list, even an
                // empty one, is still delivered as data. Only a false flag together with a null
                // list counts as failure.
                if (bean.isSuccess() || list != null) {
                    if (init) {
                        callback.onSuccess(bean);
                    } else {

                        callback.loadMore(bean);
                    }
                } else {
                    if (init) {
                        callback.onFail("getCommentList!!失败");
                    } else {
                        callback.loadMoreFail("getCommentList!!失败");
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors go to onFail for the first page and to loadMoreFail for later ones.
                if (init) {
                    callback.onFail(e.getMessage());
                } else {
                    callback.loadMoreFail(e.getMessage());
                }

            }

            // Every outcome has already been reported in onNext or onError.
            @Override
            public void onComplete() {

            }
        });
    }

    //用于最热评论列表
    public void getHotCommentList(int fileID, int articleType, RequestCallback<CommentListBean> callback) {
        // The hot list takes no paging arguments and reports through a plain RequestCallback,
        // using the same success rule as the paged list.
        HttpService.getInstance().getHotCommentList(fileID, articleType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommentListBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(CommentListBean bean) {
                List<CommentListBean.ListBean> list = bean.getList();
                if (bean.isSuccess() || list != null) {
                    callback.onSuccess(bean);

                } else {
                    callback.onFail("getHotCommentList!!失败");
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
