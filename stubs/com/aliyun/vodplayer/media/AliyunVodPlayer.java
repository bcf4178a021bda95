/*
 * Stand-in for the Aliyun VOD SDK's AliyunVodPlayer: it takes a source and reports prepared, first
 * frame, completion and stop to its listeners on the main looper, without fetching or decoding
 * anything. There is no seeking or quality switch, so those two listeners are kept but never called.
 */
package com.aliyun.vodplayer.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStoppedListener onStoppedListener;
    private OnChangeQualityListener onChangeQualityListener;
    private boolean autoPlay;
    private boolean circlePlay;
    private boolean prepared;
    private boolean playing;
    private boolean firstFrameShown;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        onChangeQualityListener = listener;
    }

    /**
     * Nothing is downloaded, so an enabled cache only gets its folder made ready.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        if (enable) {
            new File(saveDir).mkdirs();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /**
     * Reports prepared on the main looper, or an error when the source has no address, and
     * starts at once when auto play is on.
     */
    public void prepareAsync(AliyunLocalSource source) {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        firstFrameShown = false;
        handler.post(() -> {
            if (source == null || TextUtils.isEmpty(source.getSource())) {
                if (onErrorListener != null) {
                    onErrorListener.onError(-1, 0, "play source is empty");
                }
                return;
            }
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
    }

    /**
     * Ignored before prepared. With nothing decoded the stream ends right after its first frame,
     * unless it plays in a loop, which then runs until paused or stopped.
     */
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        handler.post(() -> {
            if (!playing) {
                return;
            }
            if (!firstFrameShown) {
                firstFrameShown = true;
                if (onFirstFrameStartListener != null) {
                    onFirstFrameStartListener.onFirstFrameStart();
                }
            }
            if (!circlePlay) {
                playing = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Drops any pending report; the source must be prepared again before the next start.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        if (onStoppedListener != null) {
            onStoppedListener.onStopped();
        }
    }
}
