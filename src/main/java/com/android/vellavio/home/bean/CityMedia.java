/*
 * Wraps the list of a city's media accounts in the response envelope; each entry carries an id, a
 * name and a face picture address.
 */
package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The media accounts of a city.
 */
public class CityMedia extends BaseBean {

    /**
     * Null when the reply has no list key; an empty array gives an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Held by EnvironArticle, which is Serializable.
     */
    public static class ListBean implements Serializable {

        private int mediaID;
        private String mediaName;
        private String mediaFace;

        public int getMediaID() {
            return mediaID;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getMediaFace() {
            return mediaFace;
        }
    }
}
