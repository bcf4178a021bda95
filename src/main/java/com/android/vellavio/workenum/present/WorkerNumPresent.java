/*
 * Wraps each media-account request from HttpService in the same RxJava pipeline: the request runs
 * on the io scheduler, and its answer is routed to a success or a failure callback of the listener
 * passed in. The plain loads share load, while the article list, follow and comment requests build
 * their own chains because their listeners take extra arguments such as refresh or position. The
 * class holds no state, so any instance may serve any request.
 */
package com.android.vellavio.workenum.present;

import com.android.vellavio.base.BaseBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.workenum.bean.CategoryBean;
import com.android.vellavio.workenum.bean.MediaDetailBean;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests of the media accounts (环境号). Every listener is called on the main thread; a response
 * whose success flag is false goes to the failure method with the server's message.
 */
public class WorkerNumPresent {

    /**
     * Type of a media-account article in the comment request.
     */
    public static final int TYPE_MEDIA_ARTICLE = 2;

    /**
     * Each call gives a new instance; since the class keeps no fields, instances are
     * interchangeable.
     */
    public static WorkerNumPresent newInstance() {
        return new WorkerNumPresent();
    }

    public void getMediaClassify(LoadListener<CategoryBean> listener) {
        load(HttpService.getInstance().getMediaClassify(), listener);
    }

    public void getRecommendWeMedia(int uid, String userIdSign, LoadListener<MediaListBean> listener) {
        load(HttpService.getInstance().getRecommendMedia(uid, userIdSign), listener);
    }

    public void getMySubWeMedia(int uid, String userIdSign, LoadListener<MediaListBean> listener) {
        load(HttpService.getInstance().getMySubMedia(uid, userIdSign), listener);
    }

    public void getCategoryMedia(int catalogId, int uid, String userIdSign, LoadListener<MediaListBean> listener) {
        load(HttpService.getInstance().getCategoryMedia(catalogId, uid, userIdSign), listener);
    }

    public void getMediaDetails(int mediaId, int uid, String userIdSign, LoadListener<MediaDetailBean> listener) {
        load(HttpService.getInstance().getMediaDetails(mediaId, uid, userIdSign), listener);
    }

    /**
     * A mediaId of 0 asks for the articles of every media account.
     */
    public void getMediaNewsList(int mediaId, int lastArticleId, int rowNumber, int uid, String userIdSign,
                                 HotNewsListener<MediaNewsListBean> listener, boolean refresh) {
        // Not routed through load because the listener differs; refresh is captured and handed
        // unchanged to whichever callback runs, so each answer carries the flag of the request
        // that caused it.
        HttpService.getInstance().getMediaNewsList(mediaId, lastArticleId, rowNumber, uid, userIdSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        listener.getHotNewsListSuccess(refresh, bean);
                    } else {
                        listener.getHotNewsListFail(refresh, bean.getMsg());
                    }
                }, e -> listener.getHotNewsListFail(refresh, e.getMessage()));
    }

    public void getMySubMediaNewsList(int uid, String userIdSign, int lastArticleId, int rowNumber,
                                      AddFollowNewsListener<MediaNewsListBean> listener, boolean refresh) {
        HttpService.getInstance().getMySubMediaNewsList(uid, userIdSign, lastArticleId, rowNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        listener.getAddFollowNewsListSuccess(refresh, bean);
                    } else {
                        // The failure callback's flag means load-more, so refresh is inverted: a
                        // failed refresh (true) reports false and a failed next page (false)
                        // reports true, while the success callback gets refresh as passed.
                        listener.getAddFollowNewsListFail(!refresh, bean.getMsg());
                    }
                }, e -> listener.getAddFollowNewsListFail(!refresh, e.getMessage()));
    }

    public void subWeMedia(int mediaId, int uid, String userIdSign,
                           AddFollowMediaListener<WorkerNumBaseBean> listener, int position) {
        // position is not sent to the server; it is only echoed to the callbacks so the caller can
        // update the entry it started from.
        HttpService.getInstance().subscribeMedia(mediaId, uid, userIdSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        listener.addFollowMediaSuccess(bean, position);
                    } else {
                        listener.addFollowMediaFail(bean.getMsg(), position);
                    }
                }, e -> listener.addFollowMediaFail(e.getMessage(), position));
    }

    public void unSubWeMedia(int mediaId, int uid, String userIdSign, int position,
                             UnSubscribeListener<WorkerNumBaseBean> listener) {
        // As in subWeMedia, position only travels back to the callbacks, though here the listener
        // is the last parameter.
        HttpService.getInstance().unsubscribeMedia(mediaId, uid, userIdSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        listener.unSubscribeSuccess(bean, position);
                    } else {
                        listener.unSubscribeFail(bean.getMsg(), position);
                    }
                }, e -> listener.unSubscribeFail(e.getMessage(), position));
    }

    /**
     * Comments on a media-account article. The answer goes to loadData whatever its success flag,
     * which the caller checks itself.
     */
    public void postComment(int siteId, String parentId, int articleId, int userId, String userName, String content,
                            LoadListener<WorkerNumBaseBean> listener) {
        // The type argument is always TYPE_MEDIA_ARTICLE, and the arguments are reordered for
        // HttpService: articleId goes before the type and parentId after it. Only a thrown error,
        // such as a network failure, reaches loadError.
        HttpService.getInstance().postMediaComment(siteId, articleId, TYPE_MEDIA_ARTICLE, parentId, userId, userName, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::loadData, e -> listener.loadError(e.getMessage()));
    }

    /**
     * Runs the whole pipeline for the five plain loads; T ties the Observable's bean type to the
     * listener, so each load hands its own bean type to loadData without casts. A thrown error's
     * message may be null, and then loadError receives null.
     */
    private <T extends BaseBean> void load(Observable<T> observable, LoadListener<T> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        listener.loadData(bean);
                    } else {
                        listener.loadError(bean.getMsg());
                    }
                }, e -> listener.loadError(e.getMessage()));
    }

    /**
     * Callbacks of the plain loads and of postComment; loadError receives either the server's msg
     * or the exception message.
     */
    public interface LoadListener<T> {
        void loadData(T data);

        void loadError(String msg);
    }

    public interface HotNewsListener<T> {
        void getHotNewsListSuccess(boolean isRefresh, T data);

        void getHotNewsListFail(boolean isRefresh, String msg);
    }

    /**
     * Its failure flag is named isLoadMore and receives the inverse of refresh, unlike
     * HotNewsListener's failure flag, which receives refresh itself.
     */
    public interface AddFollowNewsListener<T> {
        void getAddFollowNewsListSuccess(boolean refresh, T data);

        void getAddFollowNewsListFail(boolean isLoadMore, String msg);
    }

    /**
     * position is the value passed to subWeMedia, returned unchanged.
     */
    public interface AddFollowMediaListener<T> {
        void addFollowMediaSuccess(T data, int position);

        void addFollowMediaFail(String msg, int position);
    }

    public interface UnSubscribeListener<T> {
        void unSubscribeSuccess(T data, int position);

        void unSubscribeFail(String msg, int position);
    }
}
