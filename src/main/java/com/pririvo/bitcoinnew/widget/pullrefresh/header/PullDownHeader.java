package com.pririvo.bitcoinnew.widget.pullrefresh.header;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The text header shown above the list while it is pulled down and while it refreshes. The view
 * is made by XPullDownView.setHeader, so a header needs no context when it is created.
 */
public class PullDownHeader {
    private TextView textView;

    public View getView(ViewGroup parent) {
        textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(13);
        onReset();
        return textView;
    }

    /**
     * While the finger is down: past the header height a release starts the refresh.
     */
    public void onPull(boolean releaseToRefresh) {
        textView.setText(releaseToRefresh ? "释放立即刷新" : "下拉刷新");
    }

    public void onRefreshing() {
        textView.setText("正在刷新...");
    }

    public void onReset() {
        textView.setText("下拉刷新");
    }
}
