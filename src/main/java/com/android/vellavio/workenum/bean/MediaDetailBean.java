/*
 * Holds the answer of the media-account detail request: BaseBean supplies the success flag and
 * message, and the account itself sits in the nested media object. Unlike the list entries, this
 * object has no mediaID, so the caller must already know the id it asked with.
 */
package com.android.vellavio.workenum.bean;

import com.android.vellavio.base.BaseBean;

/**
 * One media account.
 */
public class MediaDetailBean extends BaseBean {

    private MediaBean media;

    public MediaBean getMedia() {
        return media;
    }

    public static class MediaBean {

        private String mediaName;
        private String description;
        private String shortDescription;
        private String mediaFace;
        private int fansCount;
        /**
         * 1 when the user follows the account, else 0.
         */
        private int isSubscribed;

        public String getMediaName() {
            return mediaName;
        }

        public String getDescription() {
            return description;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getMediaFace() {
            return mediaFace;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getIsSubscribed() {
            return isSubscribed;
        }
    }
}
