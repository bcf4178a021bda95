// Stand-in for Umeng Share's ShareAction: a share to one platform hands the page to the system's share screen and reports its result to the callback; the share board lists the platforms and added buttons and hands the tapped one to the board listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mCallback;
    private final List<SHARE_MEDIA> mDisplayList = new ArrayList<>();
    private final List<SnsPlatform> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList.clear();
        for (SHARE_MEDIA platform : platforms) {
            mDisplayList.add(platform);
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mButtons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /**
     * Shares the media to the set platform through the system's share screen (subject: the title;
     * text: the description and the link) and reports on the main thread: start, then the result,
     * or an error when no platform or media is set or the platform has no keys.
     */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMWeb media = mMedia;
        final UMShareListener callback = mCallback;
        new Handler(Looper.getMainLooper()).post(() -> {
            Throwable error = null;
            if (platform == null || media == null) {
                error = new IllegalStateException("a platform and media must be set before share");
            } else if (!PlatformConfig.isConfigured(platform)) {
                error = new IllegalStateException(platform.getName() + " is not configured in PlatformConfig");
            } else {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, media.getTitle())
                        .putExtra(Intent.EXTRA_TEXT, media.getDescription() + "\n" + media.toUrl());
                mActivity.startActivity(Intent.createChooser(send, platform.getShowWord()));
            }
            if (callback == null) {
                return;
            }
            callback.onStart(platform);
            if (error != null) {
                callback.onError(platform, error);
            } else {
                callback.onResult(platform);
            }
        });
    }

    /**
     * Shows the board: the display platforms, then the added buttons. A tap goes to the board
     * listener; without one, a tapped platform is shared to.
     */
    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> items = new ArrayList<>();
        final List<SHARE_MEDIA> platforms = new ArrayList<>();
        for (SHARE_MEDIA platform : mDisplayList) {
            items.add(new SnsPlatform(platform.getShowWord(), platform.getName()));
            platforms.add(platform);
        }
        for (SnsPlatform button : mButtons) {
            items.add(button);
            platforms.add(null);
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).mShowWord;
        }
        new AlertDialog.Builder(mActivity)
                .setItems(labels, (dialog, which) -> {
                    SHARE_MEDIA platform = platforms.get(which);
                    if (mBoardListener != null) {
                        mBoardListener.onclick(items.get(which), platform);
                    } else if (platform != null) {
                        setPlatform(platform).share();
                    }
                })
                .show();
    }
}
