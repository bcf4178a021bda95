/*
 * Stand-in for the Aliyun VOD SDK's IAliyunVodPlayer: the listener types a player reports to.
 */
package com.aliyun.vodplayer.media;

/**
 * Holds only listener types here; the SDK's interface also declares player methods.
 */
public interface IAliyunVodPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int errorCode, int errorEvent, String errorMsg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }
}
