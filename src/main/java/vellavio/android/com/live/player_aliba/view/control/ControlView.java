/*
 * Lays out two image buttons in a frame, play/pause on the start side and more on the end side,
 * both centred vertically. The owner sets the play icon through setPlayState and gets clicks
 * through the two listener setters; setTheme tints both buttons with one colour.
 */
package vellavio.android.com.live.player_aliba.view.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 播放器控制栏: 左边播放/暂停按钮, 右边更多按钮
 */
public class ControlView extends FrameLayout {

    private final ImageView mPlayStateButton;
    private final ImageView mShowMoreButton;

    public ControlView(Context context) {
        super(context);
        mPlayStateButton = new ImageView(context);
        // Starts with the play icon, which means nothing is playing.
        mPlayStateButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayStateButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mShowMoreButton = new ImageView(context);
        mShowMoreButton.setImageResource(android.R.drawable.ic_menu_more);
        addView(mShowMoreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * 按播放状态切换按钮图标
     */
    public void setPlayState(boolean playing) {
        // Shows pause while playing and play otherwise, so the icon offers the next action.
        mPlayStateButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * 按钮着色
     */
    public void setTheme(int color) {
        // A colour filter tints each button's icon; both buttons get the same colour.
        mPlayStateButton.setColorFilter(color);
        mShowMoreButton.setColorFilter(color);
    }

    public void setOnPlayStateClickListener(OnClickListener listener) {
        // The listener is set on the play button itself, so the view it receives is that button.
        mPlayStateButton.setOnClickListener(listener);
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        // Each call replaces the earlier listener; a null listener makes a later click throw
        // NullPointerException inside the lambda.
        mShowMoreButton.setOnClickListener(v -> listener.showMore());
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }
}
