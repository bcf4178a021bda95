package vellavio.android.com.live.bean;

/**
 * Answer to a reporter's invitation code: the room to stream to. liveStatus 2 means the live has
 * ended.
 */
public class CodeBean {

    private boolean success;
    private String msg;
    private int liveID;
    private String pushUrl;
    private int liveStatus;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getLiveID() {
        return liveID;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }
}
