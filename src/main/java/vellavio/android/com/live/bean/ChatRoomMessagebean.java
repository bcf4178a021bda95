/*
 * Holds one parsed page of room comments, with a success flag and a list of entries.
 */
package vellavio.android.com.live.bean;

import java.util.List;

/**
 * A page of the viewers' comments in a live room.
 */
public class ChatRoomMessagebean {

    private boolean success;
    /**
     * Gson leaves this null when the answer has no list, so callers check it before iterating.
     */
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment; replyContent is the host's answer, empty when there is none.
     */
    public static class ListBean {

        /**
         * Filled from JSON by field name; the setters let an entry be built locally as well.
         */
        private String userName;
        private String content;
        private String userImg;
        private String replyContent;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        /**
         * There is no setter, so a reply comes only from parsing.
         */
        public String getReplyContent() {
            return replyContent;
        }
    }
}
