/*
 * Plays one video: initData takes the address from the url extra, initView sets up the player with
 * it and starts playback at once, and every player is released when the activity pauses.
 */
package com.android.vellavio.home.view;

import android.content.Intent;
import android.os.Bundle;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放页：播放 "url" 传入的视频地址
 */
public class PlayerActivity extends BaseActivity {
    private String mUrl;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Null when the extra is missing; initView reads it, so it must be set before initView
        // runs.
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_player;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        JZVideoPlayerStandard playerVideo = findViewById(R.id.player_video);
        playerVideo.setUp(mUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        playerVideo.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Leaves full screen first when the player is in it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees all players when the screen leaves the foreground, so sound does not go
        // on behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }
}
