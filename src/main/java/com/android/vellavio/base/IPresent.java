package com.android.vellavio.base;

/**
 * 视图和Model 之间建立联系  presenter
 */

public interface IPresent<M,V> {


}
