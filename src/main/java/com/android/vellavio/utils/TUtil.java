package com.android.vellavio.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型参数创建实例（MVP）
 */
public class TUtil {

    /**
     * A new instance of the index-th type argument of o's superclass, built with its no-argument
     * constructor. Null when the superclass is used raw, the index has no class, or the class
     * cannot be built that way.
     */
    public static Object getT(Object o, int index) {
        Type superclass = o.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) superclass).getActualTypeArguments();
        if (index >= arguments.length || !(arguments[index] instanceof Class)) {
            return null;
        }
        try {
            return ((Class<?>) arguments[index]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
