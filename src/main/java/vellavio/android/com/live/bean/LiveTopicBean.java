/*
 * Holds a room's details as parsed from the topic request, with getters and no setters.
 */
package vellavio.android.com.live.bean;

/**
 * One live room: its texts, its stream addresses and its praise count. liveStatus 1 means live
 * now; beginTime is "yyyy-MM-dd HH:mm:ss".
 */
public class LiveTopicBean {

    /**
     * When this is false, msg carries the server's text, which LivePresent passes on to loadError.
     */
    private boolean success;
    private String msg;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * An int field missing from the JSON stays 0, so an absent status reads as not live.
     */
    private int liveStatus;
    private String rtmpUrl;
    private String m3u8ReplayUrl;
    /**
     * Kept as text; a caller must parse it in the stated pattern to use it as a time.
     */
    private String beginTime;
    private int praiseCount;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getM3u8ReplayUrl() {
        return m3u8ReplayUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
