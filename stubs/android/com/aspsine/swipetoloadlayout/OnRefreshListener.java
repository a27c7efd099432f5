/*
 * Stand-in for the SwipeToLoadLayout library's refresh listener (no registry here serves it).
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
