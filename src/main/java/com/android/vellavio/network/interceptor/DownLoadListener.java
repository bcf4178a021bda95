/*
 * Callbacks for download start size, progress and failure text.
 */
package com.android.vellavio.network.interceptor;

/**
 * 创建监听器
 */

public interface DownLoadListener {
    void onStart(long maxProgress);
    void onProgress(int progress);
    void onFail(String errorInfo);
}
