// Stand-in for SmartRefreshLayout's RefreshLayout interface: the refresh layout handed to OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    boolean isRefreshing();

    RefreshLayout finishRefresh(int delayed);
}
