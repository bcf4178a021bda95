/*
 * Holds one parsed page of a room's host posts, each of which may carry images.
 */
package vellavio.android.com.live.bean;

import java.util.List;

/**
 * A page of the host's posts in a live room.
 */
public class LiveRoomMessageBean {

    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One post; publishTime stays the server's string, and images is null when the answer has no
     * image list.
     */
    public static class ListBean {

        private String createUser;
        private String text;
        private String publishTime;
        private List<ImagesBean> images;

        public String getCreateUser() {
            return createUser;
        }

        public String getText() {
            return text;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        /**
         * One attached picture, given only by its address.
         */
        public static class ImagesBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
