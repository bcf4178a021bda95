/*
 * Serializable holder that carries one generic list as a single object.
 */
package com.android.vellavio.helper.cache;

import java.io.Serializable;
import java.util.List;

public class ACacheList<T> implements Serializable{

    public List<T> list;
}
