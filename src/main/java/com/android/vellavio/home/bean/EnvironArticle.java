/*
 * An Article that carries a list of CityMedia.ListBean entries instead of Articles. It reports
 * item type 10 for multi-type adapter layout selection.
 */
package com.android.vellavio.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class EnvironArticle extends Article implements MultiItemEntity,Serializable{

    private List<CityMedia.ListBean> mArrayList;

    public List<CityMedia.ListBean> getArrayList() {
        return mArrayList;
    }

    public void setArrayList(List<CityMedia.ListBean> arrayList) {
        mArrayList = arrayList;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
