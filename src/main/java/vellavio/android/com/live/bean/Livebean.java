package vellavio.android.com.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the live screen: the forecasts, the rooms live now and the replays.
 */
public class Livebean {

    private boolean success;
    private List<PreListBean> preList;
    private List<LiveListBean> liveList;
    private List<ReplayListBean> replayList;

    public boolean isSuccess() {
        return success;
    }

    public List<PreListBean> getPreList() {
        return preList;
    }

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public List<ReplayListBean> getReplayList() {
        return replayList;
    }

    /**
     * A forecast; the forecast list is handed to its screen in an Intent, so it is Serializable.
     * beginTime is "yyyy-MM-dd HH:mm:ss".
     */
    public static class PreListBean implements Serializable {

        private int liveID;
        private String title;
        private String beginTime;
        private String imageUrl;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class LiveListBean {

        private int liveID;
        private String title;
        private String imageUrl;
        /**
         * 1 shows the play icon.
         */
        private int liveType;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLiveType() {
            return liveType;
        }
    }

    public static class ReplayListBean {

        private int liveID;
        private String title;
        private String imageUrl;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
