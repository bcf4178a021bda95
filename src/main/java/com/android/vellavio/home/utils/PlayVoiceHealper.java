/*
 * Sets up iFlytek speech and a single PlayerView popup for reading VoiceBean text aloud. init
 * creates the SpeechUtility, then builds a PlayerView.PlayerViewClickListener that maps play,
 * pause, next, timer, close and voice-picker actions onto TTSUtils and PlayerView. It also
 * registers a TTS progress listener that chains the segments in PlayerView.voiceList. Playback
 * state lives in static fields of PlayerView, which this helper reads and writes. The popup and
 * listener are kept in static fields here, so each init replaces the previous ones.
 */
package com.android.vellavio.home.utils;

import android.app.Activity;
import android.util.Log;

import com.android.vellavio.ReadApplication;
import com.android.vellavio.home.bean.VoiceBean;
import com.android.vellavio.home.present.GetVoiceDataPresent;
import com.android.vellavio.speechutils.PlayerView;
import com.android.vellavio.speechutils.TTSUtils;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;

import vellavio.android.com.depends.utils.ToastUtils;

public class PlayVoiceHealper {

    private static PlayerView playerView;//播放器
    public static VoiceBean nextVoiceBean;//下一个语音文件的bean

    private static PlayerView.PlayerViewClickListener playerViewClickListener;


    public static void init(Activity activity, VoiceBean voiceBean) {

        initSpeechUtility(activity, voiceBean);

    }

    /**
     * @describe: 初始化Speech并实例化播放控件PayerView及播放控制回调
     */

    public static void initSpeechUtility(final Activity activity, VoiceBean voiceBean) {

        // The SpeechUtility is built from the application instance rather than the activity.
        SpeechUtility.createUtility(ReadApplication.getInstance(), "appid=YOUR_APP_ID");

        //播放控制的功能实现
        playerViewClickListener = new PlayerView.PlayerViewClickListener() {
            @Override
            public void playVoice(VoiceBean voiceBean, int voice_index) {
                // A fresh playback or the move to the next segment restarts TTS from voice_index
                // with the chosen voice. Otherwise the paused speech is resumed.
                if (playerView.PLAY_OVER || playerView.NEXT_LIST_VOICE) {
                    TTSUtils.getInstance().init(PlayerView.voicePersonValue);
                    TTSUtils.getInstance().speak(PlayerView.voiceList, voiceBean.getContent(), PlayerView.voicePersonValue, voice_index);
                } else {
                    TTSUtils.getInstance().resume();
                    Log.e("123", "暂停恢复-------------------");
                }
            }

            @Override
            public void pauseVoice() {
                TTSUtils.getInstance().pause();
                Log.e("123", "暂停-------------------");
            }

            @Override
            public void nextVoice(VoiceBean voiceBean) {
                if (voiceBean.getNextArticleID() == -1) {
                    ToastUtils.showShort(activity, "没有下一曲");
                } else {
                    // The index is reset before the request, so the next article starts from the
                    // beginning once setBean has loaded it.
                    PlayerView.voice_index = -1;
                    GetVoiceDataPresent voiceDataPresent = new GetVoiceDataPresent();
                    voiceDataPresent.getVoiceData(voiceBean.getNextArticleID(), voiceBean.getColumnID(), new RequestCallback<VoiceBean>() {
                        @Override
                        public void onSuccess(VoiceBean nextBean) {
                            Loger.e("123", "----------获取语音文件成功----" + new Gson().toJson(nextBean));
                            playerView.setBean(nextBean);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            Loger.e("123", "----------获取语音文件失败");
                        }
                    });
                }
            }

            @Override
            public void showTimer(Activity activity) {
                //点击闹钟，显示闹钟选择类型框
                playerView.showBottomDialog(activity);

            }

            @Override
            public void close() {

                //释放语音播放
                TTSUtils.getInstance().release();

            }

            @Override
            public void selectPersonVoice(Activity activity, VoiceBean config_entity) {
                //选择音色框
                if (activity != null) {
                    playerView.showPersonVoiceDialog(activity, config_entity);
                }
            }
        };

        //语音播放进度的回调接口
        TTSUtils.getInstance().setPlayProgressListener(new TTSUtils.PlayProgressListener() {
            @Override
            public void startPlay() {

            }

            @Override
            public void playOver() {
                // The index is compared with the list size. For example, with 3 segments, an index
                // of 1 replays through playVoice with NEXT_LIST_VOICE set, so the next segment is
                // spoken. An index of 3 ends playback.
                if (PlayerView.voice_index == PlayerView.voiceList.size()) {
                    playerView.playOver();
                    Log.e("123", "播放完成========================");
                } else {
                    PlayerView.NEXT_LIST_VOICE = true;
                    //播放栏目的直接下一个内容
                    Log.e("123", "播放content的下一个内容=======" + PlayerView.voice_index);
                    playerViewClickListener.playVoice(PlayerView.voiceBean, PlayerView.voice_index);

                }
            }
        });

        if (playerView != null) {
            // The earlier popup is hidden before the static field is replaced, so this helper
            // keeps at most one player on screen.
            playerView.hidePopupWindow();
        }
        playerView = new PlayerView(activity, playerViewClickListener);
        playerView.showPopupWindow();//显示语音播放控件
        playerView.setBean(voiceBean);

    }

    public void hidePlayerview() {
        // Uses the static popup from the last init, so it fails with a NullPointerException if
        // init was never called.
        playerView.hidePopupWindow();
    }
}
