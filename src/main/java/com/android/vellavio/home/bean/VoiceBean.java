package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

/**
 * The text of an article to be spoken; nextArticleID is -1 when no article follows.
 */
public class VoiceBean extends BaseBean {

    private String title;
    private String content;
    private int nextArticleID;
    private int columnID;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNextArticleID() {
        return nextArticleID;
    }

    public int getColumnID() {
        return columnID;
    }
}
