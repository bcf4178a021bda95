/*
 * Plain data holder for one share: article id, title, description, image, link and type.
 */
package vellavio.android.com.depends.share;

public class ShareInfoBean {
    public String articleID;
    public String articleTitle;
    public String articleDesc;
    public String imageUrl;
    public String url;
    public int articleType;//新闻类型
}
