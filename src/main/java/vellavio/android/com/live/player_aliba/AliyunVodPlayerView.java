/*
 * Puts a cover image and a control bar into one frame and drives an AliyunVodPlayer from them.
 * Clicks on the play button go to start or pause, and each of these updates the button icon.
 * Window visibility, the resume call and configuration changes tie playback to the page's life
 * cycle. Most listener setters hand the listener straight to the player; completion is wrapped so
 * that the icon is reset first.
 */
package vellavio.android.com.live.player_aliba;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;

import vellavio.android.com.live.player_aliba.view.control.ControlView;

/**
 * 播放器视图: 封面图 + 底部控制栏, 播放交给 AliyunVodPlayer
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * One player is created per view and lives as long as the view.
     */
    private final AliyunVodPlayer mPlayer = new AliyunVodPlayer();
    private final ImageView mCoverView;
    private final ControlView mControlView;
    private IAliyunVodPlayer.OnCompletionListener mOnCompletionListener;
    private OnOrientationChangeListener mOrientationChangeListener;
    /**
     * Set only when a hidden window paused playback, so onResume restarts that playback and not
     * one the user paused.
     */
    private boolean mPausedInBackground;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added first and the control bar second, so the bar draws on top and sits at
        // the bottom.
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControlView = new ControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mControlView.setOnPlayStateClickListener(v -> {
            if (mPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        // The player's completion slot is taken here, which is why setOnCompletionListener stores
        // the caller's listener for this lambda to call after resetting the icon.
        mPlayer.setOnCompletionListener(() -> {
            mControlView.setPlayState(false);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        });
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        mPlayer.setPlayingCache(enable, saveDir, maxDuration, maxSize);
    }

    public void setTheme(Theme theme) {
        // The theme holds a colour resource, which is resolved to a colour int for tinting.
        mControlView.setTheme(ContextCompat.getColor(getContext(), theme.colorRes));
    }

    public void setCirclePlay(boolean circlePlay) {
        mPlayer.setCirclePlay(circlePlay);
    }

    public void setAutoPlay(boolean autoPlay) {
        mPlayer.setAutoPlay(autoPlay);
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener);
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        mPlayer.setOnFirstFrameStartListener(listener);
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener);
    }

    /**
     * Stored rather than passed on, because the player's own completion listener is the wrapper
     * above.
     */
    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener);
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        mPlayer.setOnStoppedListener(listener);
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        mPlayer.setOnChangeQualityListener(listener);
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        mOrientationChangeListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        mControlView.setOnShowMoreClickListener(listener);
    }

    /**
     * 设置播放源并准备, 自动播放关闭时等待 start() 或点击播放按钮
     */
    public void setLocalSource(AliyunLocalSource source) {
        // The icon is reset to play before the asynchronous prepare.
        mControlView.setPlayState(false);
        mPlayer.prepareAsync(source);
    }

    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(mCoverView);
    }

    public void start() {
        mPlayer.start();
        // The icon follows isPlaying() read right after start, so if playback did not begin, the
        // play icon stays.
        mControlView.setPlayState(mPlayer.isPlaying());
    }

    private void pause() {
        mPlayer.pause();
        mControlView.setPlayState(false);
    }

    /**
     * 恢复进入后台时暂停的播放
     */
    public void onResume() {
        // The flag is cleared before start so that a later resume without a new pause does
        // nothing.
        if (mPausedInBackground) {
            mPausedInBackground = false;
            start();
        }
    }

    public void onDestroy() {
        mPlayer.stop();
    }

    /**
     * 全屏时返回键先退回竖屏, 返回 false 表示按键已被播放器处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only to the back key, in landscape, with an Activity as context; any other case
        // returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 页面进入后台时暂停, onResume 时继续
        if (visibility != VISIBLE && mPlayer.isPlaying()) {
            pause();
            // The flag is set only when playback was running, so a hidden window with paused
            // playback leaves it false.
            mPausedInBackground = true;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation that is not landscape, portrait included, maps to Small.
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mOrientationChangeListener != null) {
            // Android calls onConfigurationChanged only when the hosting activity handles
            // orientation changes itself; otherwise it recreates the activity.
            mOrientationChangeListener.orientationChange(isLand, isLand ? AliyunScreenMode.Full : AliyunScreenMode.Small);
        }
    }

    /**
     * Each constant names the colour resource used to tint the control buttons.
     */
    public enum Theme {
        Blue(android.R.color.holo_blue_light);

        private final int colorRes;

        Theme(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean isLand, AliyunScreenMode aliyunScreenMode);
    }
}
