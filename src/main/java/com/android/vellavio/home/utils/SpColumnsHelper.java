/*
 * Keeps two cached channel lists, the subscribed ("my") channels and the recommended ones, as Gson
 * JSON strings in the "sp_name_columns" preferences file, keyed by the ID of the first parent
 * column in AppDateCommon. Every save and get method rebuilds that key, so each needs
 * parentColumns to hold at least one entry. compareServiceAndLocal reconciles the cached lists
 * with the server's subscribed list by reading, pruning and re-saving them. It also records the
 * server's ID order in serviceIDList, which setListOrder later sorts by.
 */
package com.android.vellavio.home.utils;

import android.app.Activity;

import com.android.vellavio.helper.AppDateCommon;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.utils.Loger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class SpColumnsHelper {
    /**
     * Created lazily by whichever method runs first and then shared by all of them.
     */
    private static Gson mGson;
    /**
     * Server channel IDs in the server's order, rebuilt on every compareServiceAndLocal call;
     * setListOrder reads it, so it is null until compareServiceAndLocal has run once.
     */
    private static ArrayList<Integer> serviceIDList;//服务器id集合

    /**
     * 保存我的频道数据到SharedPreferences
     *
     * @param subColumnsList 我的频道集合
     */
    public static void saveSubColumnsMessage(Activity context, List<ColumnsBean> subColumnsList) {
        if (mGson == null) {
            mGson = new Gson();
        }
        // The key suffix is the first parent column's ID, so each parent column keeps its own
        // lists, e.g. ID 7 gives "sp_key_subcolumns_7"; with parentColumns empty, get(0) throws
        // IndexOutOfBoundsException.
        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        String subColumnsListStr = mGson.toJson(subColumnsList);
        // newInstance is called with the file name before each static saveString or getString,
        // here and in the other methods.
        SharedPreferencesUtil.newInstance(context, "sp_name_columns");
        SharedPreferencesUtil.saveString("sp_key_subcolumns_" + columnID, subColumnsListStr);
    }

    /**
     * 保存推荐频道数据到SharedPreferences
     *
     * @param unSubColumnsList 推荐频道集合
     */
    public static void saveUnSubColumnsMessage(Activity context, List<ColumnsBean> unSubColumnsList) {
        if (mGson == null) {
            mGson = new Gson();
        }
        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        String unSubColumnsListStr = mGson.toJson(unSubColumnsList);
        SharedPreferencesUtil.newInstance(context, "sp_name_columns");
        SharedPreferencesUtil.saveString("sp_key_unsubcolumns_" + columnID, unSubColumnsListStr);
    }

    /**
     * 从SharedPreferences获取我的频道数据
     *
     * @param context 上下文
     */
    public static String getSubColumnsMessage(Activity context) {
        if (mGson == null) {
            mGson = new Gson();
        }
        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, "sp_name_columns");
        return SharedPreferencesUtil.getString("sp_key_subcolumns_" + columnID, "");
    }

    /**
     * 从SharedPreferences获取推荐频道数据
     *
     * @param context 上下文
     */
    public static String getUnSubColumnsMessage(Activity context) {
        if (mGson == null) {
            mGson = new Gson();
        }
        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, "sp_name_columns");
        return SharedPreferencesUtil.getString("sp_key_unsubcolumns_" + columnID, "");
    }

    public static List<ColumnsBean> getSubColumnsList(Activity context) {
        if (mGson == null) {
            mGson = new Gson();
        }
        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, "sp_name_columns");
        String save = SharedPreferencesUtil.getString("sp_key_subcolumns_" + columnID, "");
        Type type = new TypeToken<List<ColumnsBean>>() {
        }.getType();
        // An empty stored string makes Gson return null, which is why compareServiceAndLocal
        // null-checks the lists it loads.
        return mGson.fromJson(save, type);
    }

    public static List<ColumnsBean> getUnSubColumnsList(Activity context) {
        if (mGson == null) {
            mGson = new Gson();
        }
        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(context, "sp_name_columns");
        String save = SharedPreferencesUtil.getString("sp_key_unsubcolumns_" + columnID, "");
        Type type = new TypeToken<List<ColumnsBean>>() {
        }.getType();
        return mGson.fromJson(save, type);
    }

    /**
     * 比较服务器和缓存频道列表，将差异部分分别存入缓存
     *
     * @param context           上下文
     * @param subColumnsService 服务器端我的频道
     */
    public static void compareServiceAndLocal(Activity context, List<ColumnsBean> subColumnsService) {
        // Filled before the loop below prunes subColumnsService, so it keeps the full server order
        // for setListOrder.
        serviceIDList = new ArrayList<>();
        for (int i = 0; i < subColumnsService.size(); i++) {
            serviceIDList.add(subColumnsService.get(i).getColumnID());
            Loger.e("123", "-------------------111---" + subColumnsService.get(i).getColumnID());
            Loger.e("123", "-------------------111---" + subColumnsService.get(i).getColumnName());
        }

        // Working copies: entries that match the server are removed from them, and whatever
        // remains counts as stale local data.
        List<ColumnsBean> subColumnsList = getSubColumnsList(context);
        List<ColumnsBean> unSubColumnsList = getUnSubColumnsList(context);

        // Walks backwards so removing index i does not shift entries still to be visited; the
        // caller's list is changed in place.
        for (int i = subColumnsService.size() - 1; i >= 0; i--) {//遍历服务器端我的频道
            ColumnsBean serviceColumn = subColumnsService.get(i);//遍历服务器端我的频道
            boolean found = false;//服务器端的这一项只删除一次
            if (subColumnsList != null) {
                // Every local entry with the same ID is removed, not only the first, so duplicates
                // in the cache are all matched.
                for (int j = subColumnsList.size() - 1; j >= 0; j--) {//遍历本地我的频道
                    ColumnsBean subColumn = subColumnsList.get(j);//遍历本地我的频道
                    if (serviceColumn.getColumnID() == subColumn.getColumnID()) {//如果本地我的频道和服务器端我的频道相同，则从两个集合中同时删除
                        found = true;
                        subColumnsList.remove(j);
                    }
                }
            }

            if (unSubColumnsList != null) {
                for (int j = unSubColumnsList.size() - 1; j >= 0; j--) {//遍历本地推荐频道
                    ColumnsBean unSubColumn = unSubColumnsList.get(j);//遍历本地推荐频道
                    if (serviceColumn.getColumnID() == unSubColumn.getColumnID()) {//如果本地推荐频道和服务器端我的频道相同，则从两个集合中同时删除
                        found = true;
                        unSubColumnsList.remove(j);
                    }
                }
            }
            // Afterwards the server list holds only channels neither cache knew, e.g. server
            // [1,2,3], cached sub [1], unsub [2] leaves server [3] and both working lists empty.
            if (found) {
                subColumnsService.remove(i);
            }
        }

        //服务器端我的频道中剩下不同的应存入本地我的频道中
        if (subColumnsService.size() != 0 && getSubColumnsList(context) != null) {
            List<ColumnsBean> subColumns = getSubColumnsList(context);
            subColumns.addAll(subColumnsService);//将服务器端不同的我的频道数据加入到本地我的频道中
            saveSubColumnsMessage(context, subColumns);//存储到sp中
        }
        //本地我的频道中多余的数据删除
        if (subColumnsList != null && subColumnsList.size() != 0) {
            // Reloads after the save above, so the appended channels are kept; removeAll matches
            // entries by ColumnsBean.equals.
            List<ColumnsBean> subColumns = getSubColumnsList(context);
            subColumns.removeAll(subColumnsList);
            saveSubColumnsMessage(context, subColumns);
        }
        //本地推荐频道中多余的数据删除
        if (getUnSubColumnsList(context) != null && unSubColumnsList != null && unSubColumnsList.size() != 0) {
            List<ColumnsBean> unSubColumns = getUnSubColumnsList(context);
            unSubColumns.removeAll(unSubColumnsList);
            saveUnSubColumnsMessage(context, unSubColumns);
        }
    }

    public static List<ColumnsBean> setListOrder(List<ColumnsBean> serviceList) {
        // Sorts in place by each ID's index in serviceIDList: with [5,3,9], beans 9 and 3 give 2 -
        // 1 = 1, so 3 comes first; IDs not in the list get -1 and sort ahead of all listed ones.
        Collections.sort(serviceList, (bean, bean2) -> {
            int first = serviceIDList.indexOf(bean.getColumnID());
            int second = serviceIDList.indexOf(bean2.getColumnID());
            return first - second;
        });
        return serviceList;
    }

}
