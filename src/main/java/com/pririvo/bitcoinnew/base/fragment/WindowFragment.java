/*
 * Looks up the WindowView with id base_window_view_id in the layout, after initData has run, and
 * offers helpers that switch it between content, empty, error and network-error states. Each
 * helper acts only when the view's class is exactly WindowView; a subclass instance makes it do
 * nothing. All helpers need onActivityCreated to have run first, because windowView is null before
 * then.
 */
package com.pririvo.bitcoinnew.base.fragment;

import android.os.Bundle;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.WindowView;

public abstract class WindowFragment extends BaseFragment {
    protected WindowView windowView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        windowView = getView().findViewById(R.id.base_window_view_id);
    }

    protected void setWindowListener(WindowView.OnRetryListener listener) {
        if (windowView.getClass() == WindowView.class) {
            windowView.showNetworkException(listener);
        }
    }

    protected void showLoadingView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.hideNetworkException();
        }
    }

    protected void showEmptyView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.showNoData();
        }
    }

    protected void showErrorView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.hideNoData();
            // Passing null gives the exception view no retry listener, unlike setWindowListener.
            windowView.showNetworkException(null);
        }
    }

    protected void showNetworkErrorView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.hideChildren();
            windowView.showNetworkException(null);
        }
    }

    protected void showContentView() {
        if (windowView.getClass() == WindowView.class) {
            windowView.showChildren();
        }
    }
}
