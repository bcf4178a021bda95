package vellavio.android.com.depends.bean;

/**
 * A splash ad: its image, the page it opens and how many seconds it stays.
 */
public class AdvBean {

    private String imgUrl;
    private String contentUrl;
    private int pageTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getPageTime() {
        return pageTime;
    }
}
