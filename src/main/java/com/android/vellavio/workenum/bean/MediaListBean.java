/*
 * Holds the answer of the recommended, subscribed and per-catalogue account requests, each a list
 * of accounts, with the success flag and message from BaseBean.
 */
package com.android.vellavio.workenum.bean;

import com.android.vellavio.base.BaseBean;

import java.util.List;

/**
 * A list of media accounts.
 */
public class MediaListBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The id that the subscribe, unsubscribe and detail requests in WorkerNumPresent take as
         * mediaId.
         */
        private int mediaID;
        private String mediaName;
        private String mediaFace;
        private int fansCount;
        private String shortDescription;
        /**
         * 1 when the user follows the account, else 0.
         */
        private int isSubscribed;

        public int getMediaID() {
            return mediaID;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getMediaFace() {
            return mediaFace;
        }

        public int getFansCount() {
            return fansCount;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public int getIsSubscribed() {
            return isSubscribed;
        }
    }
}
