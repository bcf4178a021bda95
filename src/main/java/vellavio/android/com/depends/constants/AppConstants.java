/*
 * Groups constant strings and numbers into nested classes by screen area: home, welcome, detail,
 * member center and score mall. They serve as cache keys, stored file names and Intent extra
 * names. Every field is static final with a constant initializer, so Java copies the value into
 * each class that reads it, and those classes must be recompiled after a value changes. Changing a
 * cache key value also leaves any data already stored under the old value unreachable.
 */
package vellavio.android.com.depends.constants;

/**
 * 统一的常量都放这里
 */
public final class AppConstants {

    //首页
    public static final class home {
        /**
         * Values that end in an underscore, like this one and the cache time key below, leave room
         * for a suffix appended after the separator.
         */
        public final static String KEY_CACHE_NEWS_LIST = "news_list_";
        public static final String KEY_CACHE_BAOLIAO = "baoliao_cache_";
        public static final String KEY_CACHE_QUITE_PUSH = "quitepush_cache_";
        public static final String KEY_CACHE_NEWS_CACHE_TIME = "time_";
        public final static String KEY_CACHE_NIGHTMODE = "nightmode_cache";
        public final static String KEY_CACHE_HOME_SERVICE = "home_service_data";
        public final static String INTENT_INVITE_IS_SHOW_SEARCHBAR = "searchbar";//是否显示查询图标
        public final static String INTENT_INVITE_CODE_MALL = "isMall";//跳转商城页面占用的
        /**
         * Written as a literal and not derived from anything, so it has to be edited by hand if
         * the number of article types changes.
         */
        public static final int NEWS_TYPE_COUNT = 9;//文章类型数
        /**
         * Evaluates to 1800 (60 × 30); read as seconds, this is thirty minutes.
         */
        public final static int TIME_30 = 60 * 30;//缓存接口的时间
    }

    //进入启动页
    public static final class welcome {
        public static final String KEY_CACHE_CHECK_PRIVACY = "check_user_privacy";
        public static final String KEY_CACHE_ALL_COLUMNS = "cache_allColumns_";
        public static final String KEY_CACHE_SELECTED_COLUMNS = "cache_selected_columns_";
        public static final String KEY_CACHE_UNSELECTED_COLUMNS = "cache_unselected_columns_";
        public final static String KEY_CACHE_COLUMNS_CHANGE = "serverColumnChange_";
        public final static String KEY_CACHE_TEMPLATE = "cache_Template_";
        public static final String KEY_CACHE_TEMPLATE_NAME = "cache_Template_Name_";
        public static final String KEY_CACHE_CONFIG = "cache_config";
        public static final String NAME_CACHE_IGNORE_VERSION = "ignore_version";
        public static final String NAME_CACHE_IS_SHOW_UPDATE = "is_show_uodate";
        /**
         * Unlike its neighbours, this value carries a .zip extension, so it reads as a file name
         * rather than a lookup key.
         */
        public static final String NAME_CACHE_TEMPLATE_NAME = "localTemplate.zip";
        public static final String INTENT_MAGIC_WINDOW_FLAG = "magic_window_flag";
        public static final String INTENT_MAGIC_WINDOW_ID = "magic_window_id";
        public static final String INTENT_MAGIC_WINDOW_TYPE = "magic_window_type";
    }

    public static final class detail {

        /**
         * The value is the single character "1", so it stays distinct only while no other key in
         * the same store uses that string.
         */
        public static final String KEY_FIRST_SHOW = "1";//是否第一次跑马灯
        public static final String KEY_CACHE_NEWS_DETAIL = "news_detail_";
        public static final String KEY_CACHE_TEMPLATE_DOWN = "newsTemplateDown";
        public static final String KEY_CACHE_DETAIL_FONTSIZE = "detailFontSize";
        public static final String KEY_NEED_LOGIN_INTO_APP = "need_login_into_app";//跳转到app需要登录
        public static final String KEY_CACHE_LIVING = "news_living";
        public static final String KEY_CACHE_SPECIAL = "news_special";

        //activity跳转的数据
        public static final String KEY_INTENT_NEWS_LINK = "newsLink";
        public static final String KEY_INTENT_CUREPAPER = "currentEpaper";
        public static final String KEY_INTENT_EPAPER = "epaper";
        public static final String KEY_INTENT_ARTICLE_TYPE = "article_type";
        public static final String KEY_INTENT_ISDETAIL = "isdetail";
        public static final String KEY_INTENT_COLUMNID = "column_id";
        public static final String KEY_INTENT_NEWSID = "news_id";
        public static final String KEY_INTENT_NEWSTITLE = "news_title";
        public static final String KEY_INTENT_NEWSABSTRACT = "news_abstract";
        public static final String KEY_INTENT_NEWSPRISE_COUNT = "countPraise";
        public static final String KEY_INTENT_NEWCOMMENT_COUNT = "countComment";
        public static final String KEY_INTENT_COLUMN_IMAGEURL = "leftImageUrl";
        public static final String KEY_INTENT_COLUMN_FULL_NAME = "columnFullName";
        public static final String KEY_INTENT_COLUMN_ISASK = "isAsk";
        public static final String KEY_INTENT_COLUMN_ISASK_PLUS = "isAskPlus";
        public static final String KEY_INTENT_COLUMNID_CONTENTURL = "column_url";
        public static final String KEY_INTENT_ARTICLE_VERSION = "article_version";
        public static final String KEY_INTENT_DISCUSSCLOSED = "discussClosed";
        public static final String KEY_INTENT_ARTICLE_AUDIOURL = "article_audiourl";
        public static final String KEY_INTENT_LIVE_STARTTIME = "liveStartTime";
        public static final String KEY_INTENT_LIVE_ENDTIME = "liveEndTime";
        public static final String KEY_INTENT_LIVE_JOINCOUNT = "liveJoinCount";
        public static final String KEY_INTENT_LIVE_VIDEOURL = "liveVidoUrl";

        //使用默认专栏 999999999
        public static final int EPAPER_DEFAULT_COLUMNID = 999999999;
        public final static String KEY_INTENT_ISACTIVE_STATUS = "activestatus";
        public final static String KEY_INTENT_ISACTIVE = "isactive";
    }

    /**
     * 会员中心缓存Constant
     */
    public static final class memberCenter {

        /**
         * Holds a file name with a .png extension rather than a plain key string.
         */
        public static final String KEY_CACHE_USER_HEAD = "userphoto.png";
        public static final String KEY_CACHE_MY_COMMENT_LIST = "my_comment";
        public static final String KEY_CACHE_IS_LOGIN = "is_login";
        public static final String KEY_CACHE_MY_LOGIN = "login";
        public static final String KEY_CACHE_USER_JIFEN = "member_jifen";
    }

    /**
     * 商城缓存Constant
     */
    public static final class ScoreMall {
        public static final String KEY_CACHE_SCOREMALL_URL = "score_mall_url";
        public static final String KEY_CACHE_SCOREMALL_URL_REFRESH = "score_mall_url_refresh";
    }
}
