package com.valrenix.apprepushlibrary.PullToRefresh;

/**
 * Told by AutoLoadRecyclerView when its refresh header has been pulled down past the threshold
 * and released.
 */
public interface OnRefreshListener {
    void onStartRefreshing();
}
