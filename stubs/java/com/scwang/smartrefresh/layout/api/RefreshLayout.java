/*
 * Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api), written
 * for this app; not the real library, which is not served.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that runs pull-to-refresh and load-more; handed to the listeners.
 */
public interface RefreshLayout {

    /** Ends the refresh state, so a new pull can refresh again. */
    RefreshLayout finishRefresh();

    /** Ends the load-more state, so reaching the end can load again. */
    RefreshLayout finishLoadMore();
}
