package com.android.vellavio.base;

/**
 * Model 层  和服务器进行数据交互  如：1.正在的网络请求 2.从文本 ，数据库中读取数据
 */

public interface IModel {
}
