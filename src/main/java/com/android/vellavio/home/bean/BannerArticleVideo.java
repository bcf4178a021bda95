/*
 * Same shape as BannerArticleSpecial: an Article that carries a nested Article list. It reports
 * item type 11, so the multi-type adapter gives it its own layout.
 */
package com.android.vellavio.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerArticleVideo extends Article implements MultiItemEntity,Serializable {

    private ArrayList<Article> mArrayList;

    public ArrayList<Article> getArrayList() {
        return mArrayList;
    }

    public void setArrayList(ArrayList<Article> arrayList) {
        mArrayList = arrayList;
    }


    @Override
    public int getItemType() {
        return 11;
    }
}
