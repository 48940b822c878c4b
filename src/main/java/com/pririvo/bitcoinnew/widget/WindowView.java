/*
 * Vertical container that lays a full-size error or empty-data view over the page content while
 * keeping a leading TopBarView at the top. Each show call removes the previous view of its kind,
 * inflates a fresh one and inserts it at index 0 or 1. The inflater and the two view fields are
 * the shared state, and the matching hide call clears each field. showChildren and hideChildren
 * toggle every child after a leading TopBarView, so they also toggle any error or empty-data view
 * present at that moment.
 */
package com.pririvo.bitcoinnew.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.bar.TopBarView;

/**
 * WindowView用来管理网络异常、无数据界面、TopBarView
 */

public class WindowView extends LinearLayout {

    /**
     * Set once in init and reused by both show methods to inflate their layouts.
     */
    private LayoutInflater inflater;
    /**
     * Holds the error view currently attached, or null. hideNetworkException relies on this to
     * remove exactly that view.
     */
    private View exceptionView;
    private View noDataView;

    public WindowView(Context context) {
        super(context);
        init(context);
    }

    public WindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so each instance gets the same fixed id
     * R.id.base_window_view_id and vertical stacking.
     */
    private void init(Context context) {
        setId(R.id.base_window_view_id);
        setOrientation(VERTICAL);
        setFitsSystemWindows(true);
        setClipToPadding(true);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Puts the error view right after a TopBarView when one is the first child, otherwise at the
     * top, so the bar stays in place. Only the exact TopBarView class matches, not subclasses.
     * Each call removes the error view shown before, then inflates a new one.
     */
    public void showNetworkException(final OnRetryListener listener) {
        hideNetworkException();
        // Inflated with a null parent, so the layout's own root params are ignored. Full-size
        // params are set further down.
        exceptionView = inflater.inflate(R.layout.base_network_exception_layout, null);
        View child = getChildAt(0);
        if (child != null) {
            if (child.getClass() == TopBarView.class) {
                addView(exceptionView, 1);
            } else {
                addView(exceptionView, 0);
            }
        } else {
            addView(exceptionView, 0);
        }
        // With a null listener the error view is still shown but does nothing on tap.
        if (listener != null) {
            exceptionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRetry(view);
                }
            });
        }
        // MATCH_PARENT in both directions lets the error view take the space left below the bar.
        // Setting params after addView asks for a new layout pass.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        exceptionView.setLayoutParams(params);
    }

    public void hideNetworkException() {
        if (exceptionView != null) {
            removeView(exceptionView);
            exceptionView = null;
        }
    }

    /**
     * Same placement and replacement rule as showNetworkException, without a retry listener.
     */
    public void showNoData() {
        hideNoData();
        noDataView = inflater.inflate(R.layout.base_no_data_layout, null);
        View child = getChildAt(0);
        if (child != null) {
            if (child.getClass() == TopBarView.class) {
                addView(noDataView, 1);
            } else {
                addView(noDataView, 0);
            }
        } else {
            addView(noDataView, 0);
        }

        // Same full-size params as the error view. If both views are shown at once, they stack in
        // the order of insertion.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        noDataView.setLayoutParams(params);
    }

    public void hideNoData() {
        if (noDataView != null) {
            removeView(noDataView);
            noDataView = null;
        }
    }

    /**
     * Starts at index 1 only when child 0 is exactly a TopBarView. The loop does not touch the
     * bar, whatever its current visibility.
     */
    public void showChildren() {
        int childCount = getChildCount();
        View child = getChildAt(0);
        int start = 0;
        if (child != null && child.getClass() == TopBarView.class) {
            start = 1;
        }
        for (int i = start; i < childCount; i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    /**
     * Uses GONE, so hidden children give up their space. The same exact-class check on child 0
     * keeps the bar visible.
     */
    public void hideChildren() {
        int childCount = getChildCount();
        int start = 0;
        View child = getChildAt(0);
        if (child != null && child.getClass() == TopBarView.class) {
            start = 1;
        }
        for (int i = start; i < childCount; i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    /**
     * Gets the tapped error view as its argument.
     */
    public interface OnRetryListener {
        void onRetry(View view);
    }
}
