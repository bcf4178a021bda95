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

    /**
     * True when id is one whole entry of the comma-joined list: "12,23" holds 12 and 23, not 2.
     */
    public static boolean containsEntry(String commaList, int id) {
        return ("," + commaList + ",").contains("," + id + ",");
    }

    /**
     * The comma-joined list without the entry id and one of its commas: "12,2,23" less 2 gives
     * "12,23", and "2" less 2 gives "".
     */
    public static String removeEntry(String commaList, int id) {
        return ("," + commaList + ",").replace("," + id + ",", ",").replaceAll("^,|,$", "");
    }
}
