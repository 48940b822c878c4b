package com.pririvo.bitcoinnew.widget.pullrefresh.listener;

/**
 * Told by XPullDownView when a pull-down passes the header height and is released. The screen
 * reloads and then calls XPullDownView.finishRefresh.
 */
public interface RefreshListener {
    void onRefresh();
}
