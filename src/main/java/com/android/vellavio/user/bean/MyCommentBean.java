package com.android.vellavio.user.bean;

import com.android.vellavio.base.BaseBean;

import java.util.List;

/**
 * The user's own comments; notFind is true when the server found none.
 */
public class MyCommentBean extends BaseBean {

    private boolean notFind;
    private List<ListBean> list;

    public boolean isNotFind() {
        return notFind;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int commentID;
        private int articleID;
        private String userName;
        private String faceUrl;
        private String createTime;
        private String content;
        /**
         * The title of the article commented on.
         */
        private String topic;
        /**
         * Set on the device only: whether the comment is selected for deletion.
         */
        private transient boolean deletTag;

        public int getCommentID() {
            return commentID;
        }

        public int getArticleID() {
            return articleID;
        }

        public String getUserName() {
            return userName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getTopic() {
            return topic;
        }

        public boolean isDeletTag() {
            return deletTag;
        }

        public void setDeletTag(boolean deletTag) {
            this.deletTag = deletTag;
        }
    }
}
