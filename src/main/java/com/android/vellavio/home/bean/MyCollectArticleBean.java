package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

import java.util.ArrayList;

/**
 * A page of the user's articles: favourites, own articles, read history or pushed articles.
 */
public class MyCollectArticleBean extends BaseBean {

    private ArrayList<Article> list;

    public ArrayList<Article> getList() {
        return list;
    }
}
