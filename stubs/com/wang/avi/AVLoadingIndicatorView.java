/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi), which is not served: a plain indeterminate
 * spinner. d() shows it and c() hides it, as its callers name them.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the spinner. */
    public void d() {
        setVisibility(VISIBLE);
    }

    /** Hides the spinner. */
    public void c() {
        setVisibility(GONE);
    }
}
