/*
 * Wraps a List in a Serializable holder; the list and its elements must also be serializable.
 */
package vellavio.android.com.depends.cache;

import java.io.Serializable;
import java.util.List;

/**
 * 支持序列化的列表包装
 */
public class ACacheList<T> implements Serializable {
    public List<T> list;
}
