/*
 * Collects string constants in three groups: names for values passed in Bundles, SharedPreferences
 * file names, and keys for fields within those files. As compile-time constants they are copied
 * into callers, so the writing side and the reading side must use the same value exactly.
 */
package vellavio.android.com.depends.constants;

/**
 * 统一缓存Key value
 */
public class DataConstant {

    /**
     * bundel 传递参数
     */
    public static final String INTENT_KEY_URL = "intent_url";
    public static final String INTENT_KEY_CID = "intent_cid";
    public static final String INTENT_KEY_ARTICLE = "intent_article";
    public static final String INTENT_KEY_COLUMNS = "intent_columns";
    public static final String INTENT_KEY_COLUMNS_ID = "intent_columns_id";
    public static final String INTENT_KEY_COLUMN_NAME = "intent_column_name";
    public static final String INTENT_KEY_ARTICLE_ID = "intent_article_id";
    public static final String INTENT_KEY_SRC_COLUMN_ID = "intent_src_column_id";

    /**
     * SP 缓存文件名
     */
    public static final String FILE_NAME_SP = "file_name_sp";
    public static final String FILE_NAME_SP_COLUMNS = "sp_name_columns";
    public static final String FILE_NAME_SP_TIME = "file_name_sp_time";
    public static final String FILE_NAME_SP_SETTING = "sp_name_setting";
    public static final String FILE_NAME_CITY_SELECT = "file_name_city_select";

    /**
     * These two values end in an underscore, so they read as prefixes for an appended suffix; the
     * same holds for the subscribed and unsubscribed column keys below.
     */
    public static final String FILE_NAME_COLUMN_CACHE = "file_name_column_cache_";
    public static final String FILE_NAME_ARTICLES_CACHE = "file_name_article_cache_";

    /**
     * 字段key
     */
    public static final String SP_KEY_ISFIRST = "sp_key_isfirst";
    public static final String SP_KEY_SUB_COLUMNS = "sp_key_subcolumns_";
    public static final String SP_KEY_UNSUB_COLUMNS = "sp_key_unsubcolumns_";
    public static final String SP_KEY_BACKGROUND = "sp_key_background_time";
    public static final String SP_KEY_NEWS_SHOW_TOUCHIMAGE = "sp_key_show_touch_image";
    public static final String SP_KEY_HOMEPAGE = "sp_key_homepage_refresh_time";
    public static final String SP_KEY_SETTING_FONTSIZE = "sp_key_setting_fontsize";
}
