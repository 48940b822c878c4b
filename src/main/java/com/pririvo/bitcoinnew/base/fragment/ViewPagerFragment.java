/*
 * Defers loading for pages in a ViewPager. lazyLoad runs once both the view exists and the page is
 * visible, whichever happens first, and then both flags reset, so it runs at most once per
 * onViewCreated. Example: a view created off-screen leaves viewCreated true, and swiping to the
 * page calls setUserVisibleHint(true), which fires lazyLoad.
 */
package com.pririvo.bitcoinnew.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ViewPagerFragment extends WindowFragment {

    private boolean viewCreated;
    private boolean userVisible;

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadDataIfReady();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            loadDataIfReady();
        }
        else {
            userVisible = false;
        }
    }

    private void loadDataIfReady() {
        if (viewCreated && userVisible) {
            // This can fire from onViewCreated, which comes before onActivityCreated, so at that
            // point windowView is still null and initData has not run.
            lazyLoad();
            viewCreated = false;
            userVisible = false;
        }
    }

    /**
     * 延迟加载
     */
    protected abstract void lazyLoad();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        userVisible = false;
    }

    public int getViewHeight() {
        int viewHeight = 0;
        View view = getView();
        if (view != null) {
            // (1 << 30) - 1 is the largest size a MeasureSpec holds, so AT_MOST leaves the view
            // effectively unbounded. The result is 0 when no view exists.
            int width = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            view.measure(width, height);
            viewHeight = view.getMeasuredHeight();
        }
        return viewHeight;
    }

}
