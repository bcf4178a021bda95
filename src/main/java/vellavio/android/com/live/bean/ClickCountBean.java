package vellavio.android.com.live.bean;

/**
 * An event on a live room, sent as the request body: id is the live ID, eventType 1 a praise and
 * count how many.
 */
public class ClickCountBean {

    private int id;
    private int eventType;
    private int count;

    public void setId(int id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
