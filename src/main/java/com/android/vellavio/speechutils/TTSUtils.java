/*
 * Drives text-to-speech playback of a list of sentences through one shared iFlytek
 * SpeechSynthesizer, with the singleton acting as both the engine's init listener and its
 * synthesis listener. speak() calls init() when no successful init has been reported, otherwise
 * stops any speech in progress, and then synthesizes the sentence at the given index. When a
 * sentence finishes without error, onCompleted() advances PlayerView.voice_index and calls the
 * registered PlayProgressListener, which can then ask for the next sentence. release() destroys
 * the engine and clears the success flag, so the next speak() builds a new one.
 */
package com.android.vellavio.speechutils;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.android.vellavio.ReadApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;

public class TTSUtils implements InitListener, SynthesizerListener {

    /**
     * Double-checked locking in getInstance() relies on this field being volatile, so other
     * threads see a fully built instance.
     */
    private static volatile TTSUtils instance;
    /**
     * Receives playOver() after each sentence that completes without error; it is set through
     * setPlayProgressListener().
     */
    private PlayProgressListener listener;
    //语音合成对象
    private SpeechSynthesizer mTts;
    /**
     * Set only by onInit() on a zero code and cleared only by release(); speak() uses it to choose
     * between building a new engine and reusing the current one.
     */
    private boolean isInitSuccess = false;

    public static TTSUtils getInstance() {
        if (instance == null) {
            synchronized (TTSUtils.class) {
                if (instance == null) {
                    instance = new TTSUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Builds a new synthesizer each call. voicePerson picks the voice: 0 gives one voice and any
     * other value gives the other.
     */
    public void init(int voicePerson) {
        //1.创建SpeechSynthesizer对象
        mTts = SpeechSynthesizer.createSynthesizer(ReadApplication.getInstance(), this);
        //2.合成参数设置
        mTts.setParameter("params", null);// 清空参数
        // 使用云端合成引擎
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_data_notify", "1");
        //设置在线合成发音人
        if (voicePerson == 0) {
            mTts.setParameter("voice_name", "xiaofeng");
        } else {
            mTts.setParameter("voice_name", "xiaoyan");
        }
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "pcm");
        // Synthesized audio is saved as PCM to one fixed file under external storage, so every
        // synthesis uses the same path.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * 朗读
     */
    public void speak(ArrayList<String> mAllSentence, String text, int voice_state, int voice_index) {
        // voice_state takes effect only when the engine is not initialized; with a live engine,
        // the voice from the last init() is kept and any speech in progress is stopped first.
        if (isInitSuccess) {
            if (mTts.isSpeaking()) {
                stop();
            }
        } else {
            init(voice_state);
        }

        // An empty sentence list speaks nothing.
        if (mAllSentence.size() > 0) {
            // An index of -1 means start from the first sentence, and the shared
            // PlayerView.voice_index is reset to match so that onCompleted() advances from 0 to 1.
            if (voice_index == -1) {
                voice_index = 0;
                PlayerView.voice_index = 0;
            }
            Log.e("123", "当前播放的isInitSuccess----------------" + isInitSuccess);
            Log.e("123", "当前播放的index----------------" + voice_index);
            Log.e("123", "当前播放的content----------------" + mAllSentence.get(voice_index));
            // Passing this as the listener routes completion, progress and error callbacks back to
            // this instance.
            mTts.startSpeaking(mAllSentence.get(voice_index), this);
        }
    }

    /**
     * 停止朗读
     */
    public void stop() {
        //停止合成
        mTts.stopSpeaking();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        // 获取与云端的会话id
        if (20001 == eventType) {
            bundle.getString("session_id");
        }
    }

    @Override
    public void onInit(int code) {
        // Only a zero code sets the flag; any other code leaves it false, so the next speak()
        // calls init() again.
        if (code == 0) {
            isInitSuccess = true;
        }
    }

    @Override
    public void onSpeakBegin() {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // Errors are only logged: the index does not advance and the listener is not called, so
        // playback stops at the failed sentence.
        if (speechError != null) {
            Log.e("123", "播放失败,错误码-----------" + speechError.toString());
        } else {
            Log.e("123", "播放完成,没有错误-----------");
            // The shared index advances before playOver(), so the listener sees the next position;
            // for example, after sentence 3 finishes, the index is 4.
            PlayerView.voice_index = PlayerView.voice_index + 1;
            listener.playOver();
        }
    }

    /**
     * 暂停朗读。
     */
    public void pause() {
        mTts.pauseSpeaking();
    }

    /**
     * 恢复朗读
     */
    public void resume() {
        mTts.resumeSpeaking();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Does nothing if init() never ran. Playback is stopped before the engine is destroyed,
        // and the next speak() builds a new engine.
        if (mTts != null) {
            //退出时释放连接
            mTts.stopSpeaking();
            mTts.destroy();
            isInitSuccess = false;
        }
    }

    public void setPlayProgressListener(PlayProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the player; this class invokes only playOver().
     */
    public interface PlayProgressListener {
        void playOver();

        void startPlay();

    }

}
