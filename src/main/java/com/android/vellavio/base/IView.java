package com.android.vellavio.base;

/**
 * View 层 展示数据 view
 */

public interface IView<T> {


}
