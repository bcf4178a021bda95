/*
 * Reads typed values out of loosely typed maps, falling back to a default when the map or key is
 * missing instead of throwing, and turns a flat string map into a UTF-8 XML payload. The getters
 * are independent and each one checks the map and key before reading, so an absent entry yields
 * "", 0, null or an empty list.
 */
package vellavio.android.com.depends.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class MapUtils {
    public static String getString(HashMap<String, ?> map, String key){
        String tempStr = "";
        if (map != null && map.containsKey(key)) {
            tempStr = map.get(key) == null ? "" : map.get(key).toString();
        }
        // A value whose toString is the text "null" is also returned as "", the same as a missing
        // key.
        return "null".equals(tempStr) ? "" : tempStr;
    }
    
    /**
     * Returns 0 for a null map, a missing key or a null value. Text that is not an int, such as
     * "4.5", throws NumberFormatException.
     */
    public static int getInteger(HashMap<String, ?> map, String key) {
        return map != null && map.containsKey(key) && map.get(key) != null ? Integer
                .parseInt(map.get(key).toString()) : 0;
    }
    
    @SuppressWarnings("rawtypes")
    public static JSONArray getJSONArray(HashMap<String, ?> map, String key) {
        return map != null && map.containsKey(key) && map.get(key) != null ? (JSONArray) map
                .get(key) : null;
    }

    public static ArrayList<HashMap<String,String>> getList(HashMap<String,ArrayList<HashMap<String,String>>> map, String key) {
        // Only containsKey is checked, so a key that is present but mapped to null returns null
        // rather than an empty list.
        return map != null && map.containsKey(key) ? map.get(key) : new ArrayList<HashMap<String, String>>();
    }

    /**
     * Opens the headers in order and closes them in reverse. For example, headers {"xml","body"}
     * with {"a":"1"} give <?xml…?><xml><body><a>1</a></body></xml>. Entries follow the map's
     * keySet order.
     */
    public static byte[] mapToByte(Map<String, String> map, String[] headers){
        byte[] bytes = null;
        String xmls = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        try {
            int len = headers.length;
            for (int i = 0; i < len; i++) {
                xmls += "<" + headers[i]+ ">";
            }
            Set<String> set = map.keySet();
            for (String key : set) {
                String value = map.get(key);
                if ("content".equals(key)) {
                    // Only the "content" entry goes inside CDATA, so markup characters in it stay
                    // literal text.
                    xmls += "<" + key + "> <![CDATA[" + value + "]]></" + key + ">";
                } else {
                    xmls += "<" + key + ">" + value + "</" + key + ">";
                }
            }
            for (int i = len; i > 0; i--) {
                xmls += "</" + headers[i-1] + ">";
            }
            bytes = xmls.getBytes("utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

}
