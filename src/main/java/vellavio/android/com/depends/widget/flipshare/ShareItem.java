/*
 * Holds the title and the text and background colour ints from which FlipShareView builds one row.
 */
package vellavio.android.com.depends.widget.flipshare;

/**
 * FlipShareView 的一个菜单项
 */
public class ShareItem {
    final String title;
    final int titleColor;
    final int bgColor;

    public ShareItem(String title, int titleColor, int bgColor) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
    }
}
