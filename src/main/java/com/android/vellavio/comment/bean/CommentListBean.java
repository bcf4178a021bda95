package com.android.vellavio.comment.bean;

import com.android.vellavio.base.BaseBean;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * A page of an article's comments.
 */
public class CommentListBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment. The list screen marks the first comment of each section as its header through
     * the inherited isHeader and header fields; the server does not send them.
     */
    public static class ListBean extends SectionEntity<ListBean> {

        private int commentID;
        private int userID;
        private String userName;
        private String faceUrl;
        private String createTime;
        private String content;
        private int countPraise;
        /**
         * 0 for a comment on the article, otherwise the comment replied to.
         */
        private int parentID;
        private String parentUserName;
        private String parentContent;

        public int getCommentID() {
            return commentID;
        }

        public int getUserID() {
            return userID;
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

        public int getCountPraise() {
            return countPraise;
        }

        public int getParentID() {
            return parentID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public String getParentContent() {
            return parentContent;
        }
    }
}
