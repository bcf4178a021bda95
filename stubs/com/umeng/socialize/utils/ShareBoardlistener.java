// Stand-in for Umeng Share's ShareBoardlistener: told which share board item was tapped.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    /**
     * @param platform the tapped platform, or null for an added button
     */
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform);
}
