/*
 * Describes one column as a serializable data object and builds columns from JSON with Gson,
 * either from the whole string or from the value stored under a key of a JSON object. The
 * single-object parser returns null on any exception. The keyed parsers return null or an empty
 * list on JSONException. The plain list parser lets Gson exceptions reach the caller.
 */
package com.android.vellavio.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewColumn implements Serializable {

    public int columnID;
    public String columnName;
    public String description;
    public String columnStyle;
    public String linkUrl;
    public String channelType;
    public int topCount;
    public String imgUrl;
    public int isHide;
    public int hasSubColumn;
    /**
     * Gson creates instances through the default constructor, so this default stays when the JSON
     * has no keyword field.
     */
    public String keyword = "分类";
    public String fullColumn;
    public String version;
    public String icon1;
    public String icon2;
    public int localIcon1;
    public int localIcon2;

    public boolean isClicked;

    public boolean showcolumn;//是否显示栏目管理

    public boolean isChosenColumn;

    /**
     * Malformed JSON gives null here, and Gson also yields null for a null or empty string, so
     * callers must check the result.
     */
    public static NewColumn objectFromData(String str) {

        try {
            Gson gson = new Gson();
            return gson.fromJson(str, NewColumn.class);
        }catch (Exception e){
            return null;
        }

    }

    /**
     * getString turns the value under key into text, so a nested object or a quoted JSON string
     * both parse; a missing key or a non-object str gives null.
     */
    public static NewColumn objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), NewColumn.class);
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }


    }

    public static List<NewColumn> arrayNewColumnFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NewColumn items rather than maps.
        Type listType = new TypeToken<ArrayList<NewColumn>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Returns an empty list when str is not a JSON object or has no such key.
     */
    public static List<NewColumn> arrayNewColumnFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<NewColumn>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        }catch (JSONException e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The icon fields and the local icon ids are left out of this text.
     */
    @Override
    public String toString() {
        return "NewColumn{" +
                "columnID=" + columnID +
                ", columnName='" + columnName + '\'' +
                ", description='" + description + '\'' +
                ", columnStyle='" + columnStyle + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", channelType='" + channelType + '\'' +
                ", topCount=" + topCount +
                ", imgUrl='" + imgUrl + '\'' +
                ", isHide=" + isHide +
                ", hasSubColumn=" + hasSubColumn +
                ", keyword='" + keyword + '\'' +
                ", fullColumn='" + fullColumn + '\'' +
                ", version='" + version + '\'' +
                ", isChosenColumn=" + isChosenColumn +
                ", isClicked=" + isClicked +
                ", showcolumn=" + showcolumn +
                '}';
    }

}
