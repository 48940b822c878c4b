package com.pririvo.bitcoinnew.widget.pullrefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pririvo.bitcoinnew.widget.pullrefresh.header.PullDownHeader;
import com.pririvo.bitcoinnew.widget.pullrefresh.listener.RefreshListener;

/**
 * Pull-to-refresh container around one content child (the list). Pulling down while the content
 * is at its top opens the header; releasing after more than the header height keeps the header
 * open and calls the listener's onRefresh. finishRefresh closes it again.
 */
public class XPullDownView extends LinearLayout {
    private PullDownHeader header;
    private View headerView;
    private RefreshListener listener;
    private final int headerHeight;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public XPullDownView(Context context) {
        this(context, null);
    }

    public XPullDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts the header's view above the content, closed until the content is pulled.
     */
    public void setHeader(PullDownHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(this);
        addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh: the header closes and a new pull can start.
     */
    public void finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.onReset();
            setHeaderHeight(0);
        }
    }

    /**
     * The content is the last child; the header, when set, is the first.
     */
    private boolean contentAtTop() {
        View content = getChildAt(getChildCount() - 1);
        return content == null || content == headerView || !content.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move from the top of the content is taken from the list.
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        float distance = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch; returning true keeps the moves coming.
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && distance > touchSlop && contentAtTop()) {
                    dragging = true;
                }
                if (dragging) {
                    setHeaderHeight((int) Math.max(distance, 0));
                    header.onPull(distance > headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && distance > headerHeight) {
                    refreshing = true;
                    setHeaderHeight(headerHeight);
                    header.onRefreshing();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    header.onReset();
                    setHeaderHeight(0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
