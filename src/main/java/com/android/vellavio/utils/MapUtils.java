/*
 * Reads typed values out of maps, falling back to an empty string, zero, null or an empty list
 * when the map is null or lacks the key, and builds UTF-8 XML bytes from a flat string map. Each
 * getter checks containsKey before get, so a key mapped to null is treated like a missing key,
 * except in getList.
 */
package com.android.vellavio.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * <p>
 * 类描述：HashMap或ArrayList为参数转换成各种数据类型
 */
public class MapUtils {
	
	
	/**
	 * <p>
	 * 方法描述：如果为null不会返回null，是长度为0的字符串
	 */
	public static String getString(HashMap<String, ?> hashMap, String key) {
		String value = "";
		if (null != hashMap && hashMap.containsKey(key)) {
			value = hashMap.get(key) != null ? hashMap.get(key).toString() : "";
		}
		// Also clears values whose text form is "null", such as the string "null" or
		// JSONObject.NULL.
		if ("null".equals(value)){
			value = "";
		}

		return value;
	}

	public static int getInteger(HashMap<String, ?> hashMap, String key) {
		int val = 0;
		if (null != hashMap && hashMap.containsKey(key)) {
			// A stored Integer 5 goes through "5" and returns 5, while non-numeric text makes
			// parseInt throw NumberFormatException.
			val = (hashMap.get(key) == null) ? 0 : Integer.parseInt(hashMap.get(key).toString());
		}
		return val;
	}

	public static JSONArray getJSONArray(HashMap<String, ?> hashMap, String key) {
		JSONArray json = null;
		if (null != hashMap && hashMap.containsKey(key)) {
			// A value of any other type throws ClassCastException here.
			json = (hashMap.get(key) == null) ? null : (JSONArray) hashMap.get(key);
		}
		return json;
	}

	public static ArrayList<HashMap<String, String>> getList(HashMap<String, ArrayList<HashMap<String, String>>> hashMap,
			String key) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (null != hashMap && hashMap.containsKey(key)) {
			// A key mapped to null returns null, not the empty list.
			list = hashMap.get(key);
		}
		return list;
	}

	/**
	 * Example: root {"a","b"} and map {x=1} give <?xml ...?><a><b><x>1</x></b></a>, with children
	 * in the map's key iteration order.
	 */
	public static byte[] mapToByte(Map<String, String> map, String[] root) {
		String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		byte[] b = null;
		try {
			for (int i = 0, k = root.length; i < k; i++) {
				xmlStr += "<" + root[i] + ">";
			}
			for (String key : map.keySet()) {
				String value = map.get(key);
				if("content".equals(key)){
					// Only the key "content" is wrapped in CDATA, with one space before the
					// section.
					xmlStr += "<" + key + "> <![CDATA[" +  value + "]]></" + key + ">";
				}else {
					xmlStr += "<" + key + ">" + value + "</" + key + ">";
				}
			}
			for (int i = root.length; i > 0; i--) {
				xmlStr += "</" + root[i - 1] + ">";
			}
			b = xmlStr.getBytes("utf-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return b;
	}
}
