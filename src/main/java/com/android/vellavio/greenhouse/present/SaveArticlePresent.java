/*
 * Sends two kinds of requests through the shared HttpService instance: saving an article with its
 * images and attachments, and uploading a single file. Each request runs on the io scheduler, and
 * its result is delivered on the Android main thread, where it is routed to the caller's callback.
 * Article saving surrounds the request with a progress dialog shown and dismissed through the
 * callback. File uploads pass the caller's position back with every result, so the caller can
 * match each result to the item it came from.
 */
package com.android.vellavio.greenhouse.present;

import com.android.vellavio.greenhouse.bean.ImageBean;
import com.android.vellavio.greenhouse.bean.SaveAppArticleBean;
import com.android.vellavio.greenhouse.bean.UploadFileBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;
import com.android.vellavio.welcome.callback.UploadFileRequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class SaveArticlePresent {
    /**
     * The images and accessory lists are handed to HttpService unchanged, and the callback
     * receives the whole response bean on success.
     */
    public void saveAppArticlePrent(int columnID, String title, int userID, String userIdSign, String position, String content, String imgUrl,
                                    int articleType,
                                    final ArrayList<ImageBean> images, final ArrayList<HashMap<String, String>> accessory, final ShowStatusCallBack<SaveAppArticleBean> callBack){
       HttpService.getInstance().saveArticle(columnID,title,userID,userIdSign,position,content,imgUrl,articleType,images,accessory)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<SaveAppArticleBean>() {
                   // The progress dialog is shown as soon as the subscription starts, unless the
                   // disposable is already disposed.
                   @Override
                   public void onSubscribe(Disposable d) {
                       if (!d.isDisposed()){
                           callBack.showDialog("正在上传!!请稍等...");

                       }

                   }

                   // A response whose isSuccess is false goes to onFail with the server's message;
                   // closing the dialog is left to onComplete or onError.
                   @Override
                   public void onNext(SaveAppArticleBean appArticleBean) {
                       if (appArticleBean.isSuccess()){
                           callBack.onSuccess(appArticleBean);
                       }else {
                           callBack.onFail(appArticleBean.getMsg());

                       }
                   }

                   // Under RxJava's contract onComplete does not follow onError, so the dialog
                   // must be dismissed here as well as there.
                   @Override
                   public void onError(Throwable e) {
                       callBack.onFail(e.getMessage());
                       callBack.disMissDialog();
                   }

                   @Override
                   public void onComplete() {
                       callBack.disMissDialog();
                   }
               });

    }

    /**
     * The position is not sent to the server; it is only echoed back so that several concurrent
     * uploads can be told apart by the caller.
     */
    public void uploadFile(int type, String filePath, final int position, final UploadFileRequestCallback<UploadFileBean> callback){
        HttpService.getInstance().uploadFile(type, filePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        d.isDisposed();
                    }

                    @Override
                    public void onNext(UploadFileBean uploadFileBean) {
                        // A response that is not successful is reported with an empty message,
                        // because no message is read from the bean.
                        if (uploadFileBean.isSuccess()){
                            callback.onSuccess(position,uploadFileBean);
                        }else {
                            callback.onFail(position,"");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors pass the throwable's message, which may be
                        // null.
                        callback.onFail(position,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
