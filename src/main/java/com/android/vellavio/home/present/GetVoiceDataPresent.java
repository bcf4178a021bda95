/*
 * Requests the data for one article, identified by both articleId and columnId, on the IO
 * scheduler and reports it to a RequestCallback on the Android main thread.
 */
package com.android.vellavio.home.present;

import com.android.vellavio.home.bean.VoiceBean;
import com.android.vellavio.network.HttpService;
import com.android.vellavio.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the text of one article to be read aloud.
 */
public class GetVoiceDataPresent {
    public void getVoiceData(int articleId, int columnId, RequestCallback<VoiceBean> callback) {
        HttpService.getInstance().getVoicebean(articleId, columnId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VoiceBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                d.isDisposed();
            }

            @Override
            public void onNext(VoiceBean bean) {
                // Only a null check guards success; the content of the VoiceBean is not inspected,
                // so a bean with empty fields still reaches onSuccess.
                if (bean!=null){
                    callback.onSuccess(bean);
                }else {
                    callback.onFail("获取稿件语音文件失败！！！");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors pass on the throwable's message, which can be null.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
