package com.valrenix.apprepushlibrary.PullToLoad;

/**
 * Told by AutoLoadRecyclerView when the list has been scrolled to its end and a next page may be
 * loaded; skip is the number of items the list already holds.
 */
public interface OnLoadListener {
    void onStartLoading(int skip);
}
