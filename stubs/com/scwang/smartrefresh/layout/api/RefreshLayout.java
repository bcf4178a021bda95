// Stand-in for SmartRefreshLayout's RefreshLayout: the layout as handed to the refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {

    RefreshState getState();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
