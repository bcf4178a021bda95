/*
 * Request callback with extra results for appending a further page and for a failed page load.
 */
package com.android.vellavio.welcome.callback;

public interface RefreshLoadMoreCallback<T> extends RequestCallback<T> {

    void loadMore(T entity);

    void loadMoreFail(String msg);
}
