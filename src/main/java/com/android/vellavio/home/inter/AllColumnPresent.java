/*
 * Contract for fetching a page of column articles. Results come back only through the callback
 * because the method returns void.
 */
package com.android.vellavio.home.inter;

import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;

public interface AllColumnPresent {
    void getArticleList(int columnId, int rowNumber, int lastFileId, boolean isRefresh,RefreshLoadMoreCallback<AllColumnMessage> callBack);
}
