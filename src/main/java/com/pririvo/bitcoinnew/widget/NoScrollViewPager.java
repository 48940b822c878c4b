/*
 * ViewPager that can ignore touch paging while pages are still changed in code, and that makes
 * setCurrentItem(int) jump without animation.
 */
package com.pririvo.bitcoinnew.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    // true if scrolling should be disabled, false otherwise
    private boolean scrollDisabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollDisabled true to ignore touch swiping between pages
     */
    public void setNoScroll(boolean scrollDisabled) {
        // Scrolling starts disabled; pass false to restore swiping.
        this.scrollDisabled = scrollDisabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, touch is neither handled nor intercepted here, so the page children still
        // receive their touches.
        return !scrollDisabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Jumps with no animation; use the two-argument form to animate.
        super.setCurrentItem(item, false);
    }
}
