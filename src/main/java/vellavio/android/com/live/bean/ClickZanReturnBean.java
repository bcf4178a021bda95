package vellavio.android.com.live.bean;

/**
 * Answer to a praise: the room's new total.
 */
public class ClickZanReturnBean {

    private boolean success;
    private String msg;
    private int praiseCount;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
