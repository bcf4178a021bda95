// Stand-in for iFlytek MSC's SpeechSynthesizer: plays no sound, but paces each text at the set speed and reports begin, buffering, progress and completion on the main thread as the engine does.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Error code when no SpeechUtility has been created. */
    private static final int ERROR_NO_UTILITY = 21001;
    /** Progress is reported in this many equal steps. */
    private static final int STEPS = 10;
    /** Characters spoken per second at the middle speed of 50. */
    private static final int CHARS_PER_SECOND = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParameters = new HashMap<>();
    private final boolean mReady;
    private Session mSession;

    private SpeechSynthesizer(boolean ready) {
        mReady = ready;
    }

    /**
     * The listener hears on the main thread whether the engine is ready: 0, or an error code when
     * SpeechUtility.createUtility has not been called.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        final SpeechSynthesizer synthesizer = new SpeechSynthesizer(SpeechUtility.isCreated());
        if (listener != null) {
            synthesizer.mHandler.post(() -> listener.onInit(synthesizer.mReady ? 0 : ERROR_NO_UTILITY));
        }
        return synthesizer;
    }

    /**
     * Sets one parameter; a null value removes it, and the key "params" with null clears all.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParameters.clear();
        } else if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    public boolean isSpeaking() {
        return mSession != null;
    }

    /**
     * Starts the text, replacing any text still being spoken.
     *
     * @return 0, or the error code that the listener also receives
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        if (!mReady) {
            mHandler.post(() -> listener.onCompleted(new SpeechError(ERROR_NO_UTILITY, "语音组件未初始化")));
            return ERROR_NO_UTILITY;
        }
        int speed = 50;
        try {
            speed = Integer.parseInt(mParameters.containsKey("speed") ? mParameters.get("speed") : "50");
        } catch (NumberFormatException e) {
            // keeps the middle speed
        }
        double charsPerSecond = CHARS_PER_SECOND * Math.max(1, Math.min(100, speed)) / 50.0;
        int length = text == null ? 0 : text.length();
        long stepMillis = (long) (Math.max(1, length) * 1000 / charsPerSecond / STEPS);
        mSession = new Session(length, stepMillis, listener);
        final Session session = mSession;
        mHandler.post(() -> {
            if (mSession != session) {
                return;
            }
            session.begun = true;
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, length, null);
            if (!session.paused) {
                mHandler.postDelayed(session, stepMillis);
            }
        });
        return 0;
    }

    public void stopSpeaking() {
        if (mSession != null) {
            mHandler.removeCallbacks(mSession);
            mSession = null;
        }
    }

    public void pauseSpeaking() {
        if (mSession != null && !mSession.paused) {
            mSession.paused = true;
            mHandler.removeCallbacks(mSession);
            mSession.listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (mSession != null && mSession.paused) {
            mSession.paused = false;
            mSession.listener.onSpeakResumed();
            if (mSession.begun) {
                mHandler.postDelayed(mSession, mSession.stepMillis);
            }
        }
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    /**
     * One spoken text; each run reports the next step and the last one completes it.
     */
    private class Session implements Runnable {
        final int length;
        final long stepMillis;
        final SynthesizerListener listener;
        int step;
        boolean begun;
        boolean paused;

        Session(int length, long stepMillis, SynthesizerListener listener) {
            this.length = length;
            this.stepMillis = stepMillis;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (mSession != this) {
                return;
            }
            step++;
            listener.onSpeakProgress(step * 100 / STEPS, length * (step - 1) / STEPS, length * step / STEPS);
            if (step < STEPS) {
                mHandler.postDelayed(this, stepMillis);
            } else {
                mSession = null;
                listener.onCompleted(null);
            }
        }
    }
}
