/*
 * Carries one comment to be serialised as JSON for posting.
 */
package vellavio.android.com.live.bean;

/**
 * A comment posted in a live room; it is sent as the request body.
 */
public class CommentBean {

    private String content;
    /**
     * liveID and userID have setters only; Gson serialises private fields, so they still go into
     * the request body.
     */
    private int liveID;
    private int userID;
    private String userImg;
    private String userName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLiveID(int liveID) {
        this.liveID = liveID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
