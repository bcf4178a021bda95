package vellavio.android.com.depends.utils;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * True for null, "" or text of only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isBlank(str);
    }
}
