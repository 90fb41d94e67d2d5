/*
 * Stand-in for com.aspsine.swipetoloadlayout.OnLoadMoreListener from Aspsine's SwipeToLoadLayout
 * (not served by any registry). Written from this app's callers.
 */
package com.aspsine.swipetoloadlayout;

/** Called when the user reaches the end of a SwipeToLoadLayout's content and asks for more. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
