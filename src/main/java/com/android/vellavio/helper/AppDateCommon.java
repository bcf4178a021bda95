/*
 * Keeps app-wide state in one lazily created shared object: the parent columns, a background flag
 * and an ACache opened on the depends application.
 */
package com.android.vellavio.helper;

import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.NewColumn;

import java.util.ArrayList;

import vellavio.android.com.depends.DependsApplication;

/**
 * app一些基本数据 单例
 */
public class AppDateCommon {


    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private volatile static AppDateCommon instance = null;
    public ArrayList<NewColumn> parentColumns = new ArrayList<>();

    public boolean isBackground = false;

    public ACache mCache = ACache.get(DependsApplication.getInstance());

    private AppDateCommon() {
    }

    public static AppDateCommon getInstance() {//先检查实例是否存在，如果不存在才进入下面的同步块

        if (instance == null) {//同步块，线程安全地创建实例

            synchronized (AppDateCommon.class) {

                if (instance == null) {

                    instance = new AppDateCommon();
                }
            }
        }
        return instance;
    }


}
