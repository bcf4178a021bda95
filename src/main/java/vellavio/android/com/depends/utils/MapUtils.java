package vellavio.android.com.depends.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Null-safe typed getters over a HashMap. Each one returns a fallback when the map is null, the
 * key is missing or the value is null.
 */
public class MapUtils {
    public static String getString(HashMap<String, ?> map, String str){
        String tempStr = "";
        if (map != null && map.containsKey(str)) {
            tempStr = map.get(str) == null ? "" : map.get(str).toString();
        }
        // A stored value whose text is "null" is also returned as "", the same as a missing key.
        return "null".equals(tempStr) ? "" : tempStr;
    }
    
    public static int getInteger(HashMap<String, ?> map, String str) {
        // Returns 0 for a null map, missing key or null value. Non-numeric text makes parseInt
        // throw NumberFormatException.
        return map != null && map.containsKey(str) && map.get(str) != null ? Integer
                .parseInt(map.get(str).toString()) : 0;
    }
    
    @SuppressWarnings("rawtypes")
    public static JSONArray getJSONArray(HashMap<String, ?> map, String str) {
        return map != null && map.containsKey(str) && map.get(str) != null ? (JSONArray) map
                .get(str) : null;
    }

    public static ArrayList<HashMap<String,String>> getList(HashMap<String,ArrayList<HashMap<String,String>>> map, String key) {
        ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
        // A new empty list is returned only for a null map or missing key. A key mapped to null
        // returns null.
        return map != null && map.containsKey(key) ? map.get(key) : tempList;
    }

    /**
     * Header names open as nested elements in order, then close in reverse. Each map entry becomes
     * one element, e.g. headers {"a","b"} with {k=v} gives <a><b><k>v</k></b></a>.
     */
    public static byte[] mapToByte(Map<String, String> map, String[] headers){
        byte[] bytes = null;
        String xmls = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        try {
            int len = headers.length;
            for (int i = 0; i < len; i++) {
                xmls += "<" + headers[i]+ ">";
            }
            Set<?> set = map.keySet();
            for (Object obj : set) {
                String str = (String) obj;
                String value = map.get(str);
                // Only the "content" value is wrapped in CDATA. Other values are inserted as they
                // are.
                if ("content".equals(str)) {
                    xmls += "<" + str + "> <![CDATA[" + value + "]]></" + str + ">";
                } else {
                    xmls += "<" + str + ">" + value + "</" + str + ">";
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
