package vellavio.android.com.depends.bean;

import java.util.List;

/**
 * The app's configuration from the server: the H5 base address, the latest version, the splash
 * ads, the bottom channels and the home colours.
 */
public class AppConfig {

    private boolean success;
    private String msg;
    private String webUrl;
    private String androidVer;
    private String androidDes;
    private String androidUrl;
    private List<AdvBean> adv;
    private ConfigBean config;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAndroidDes() {
        return androidDes;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public List<AdvBean> getAdv() {
        return adv;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {

        private List<BottomChannelsBean> bottomChannels;
        private HomeBean home;

        public List<BottomChannelsBean> getBottomChannels() {
            return bottomChannels;
        }

        public HomeBean getHome() {
            return home;
        }

        /**
         * One bottom tab. type picks the screen ("home", "news", "live", "绿吧", "user", "web");
         * key is its column id or link; icon1 is the selected icon and icon2 the other.
         */
        public static class BottomChannelsBean {

            private String key;
            private String name;
            private String type;
            private String icon1;
            private String icon2;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getIcon1() {
                return icon1;
            }

            public String getIcon2() {
                return icon2;
            }
        }

        /**
         * Colours are "#RRGGBB"; forceGrayAndroid 1 turns the screens grey.
         */
        public static class HomeBean {

            private int forceGrayAndroid;
            private String navBgColor;
            private String navFontColor;
            private String themeColor;

            public int getForceGrayAndroid() {
                return forceGrayAndroid;
            }

            public String getNavBgColor() {
                return navBgColor;
            }

            public String getNavFontColor() {
                return navFontColor;
            }

            public String getThemeColor() {
                return themeColor;
            }
        }
    }
}
