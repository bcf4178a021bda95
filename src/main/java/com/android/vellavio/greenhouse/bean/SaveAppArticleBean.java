package com.android.vellavio.greenhouse.bean;

import com.android.vellavio.base.BaseBean;

/**
 * Answer to publishing an article: the new article's id.
 */
public class SaveAppArticleBean extends BaseBean {

    private int articleID;

    public int getArticleID() {
        return articleID;
    }
}
