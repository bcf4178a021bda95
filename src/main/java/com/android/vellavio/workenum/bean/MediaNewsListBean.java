/*
 * Holds a page of media-account articles from getMediaNewsList or getMySubMediaNewsList. Each
 * entry repeats its account's id, name, face, short description and follow flag, so a row can show
 * the account without a separate detail request. How a row lays out its pictures depends on
 * articleType together with picStatus.
 */
package com.android.vellavio.workenum.bean;

import com.android.vellavio.base.BaseBean;

import java.util.List;

/**
 * A page of media-account articles.
 */
public class MediaNewsListBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The value passed as articleId when commenting on this article through
         * WorkerNumPresent.postComment.
         */
        private int articleID;
        private int mediaID;
        private String mediaName;
        private String mediaFace;
        private String shortDescription;
        private String title;
        /**
         * Kept as the server's text; nothing here parses it into a time.
         */
        private String publishTime;
        /**
         * The three counts are plain ints as sent by the server, not formatted for display.
         */
        private int shareCount;
        private int commentCount;
        private int praiseCount;
        /**
         * 1 when the user follows the account, else 0.
         */
        private int isSubscribed;
        /**
         * 0 and 1 lay the pictures out by picStatus; 2 shows one picture.
         */
        private int articleType;
        /**
         * The number of title pictures: 0, 1 or 3.
         */
        private int picStatus;
        /**
         * With picStatus 1 only the first picture is meant to be shown; with 3 all three are; with
         * 0 none of them.
         */
        private String titlePic1;
        private String titlePic2;
        private String titlePic3;

        public int getArticleID() {
            return articleID;
        }

        public int getMediaID() {
            return mediaID;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getMediaFace() {
            return mediaFace;
        }

        public String getShortDescription() {
            return shortDescription;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getIsSubscribed() {
            return isSubscribed;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getPicStatus() {
            return picStatus;
        }

        public String getTitlePic1() {
            return titlePic1;
        }

        public String getTitlePic2() {
            return titlePic2;
        }

        public String getTitlePic3() {
            return titlePic3;
        }
    }
}
