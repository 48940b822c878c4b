/*
 * WebView with a JavaScript bridge that shows a thin horizontal progress bar along the top while a
 * page loads. The constructor adds the bar as a child view and installs a chrome client that
 * shows, updates and hides it from load progress. onScrollChanged moves the bar with the scroll
 * offset so it stays at the top of the visible area.
 */
package com.pririvo.bitcoinnew.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.utils.DimensionUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ProgressWebView extends BridgeWebView {
    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        // The drawable from resources replaces the default look of the horizontal bar.
        Drawable drawable = getResources().getDrawable(R.drawable.wallet_webview_seekbar);
        progressBar.setProgressDrawable(drawable);
        // The bar is a child of the WebView with full width and 3dp height at position 0,0. It
        // stays hidden until ProgressChromeClient reports progress, so a page that sets its own
        // chrome client shows no bar that never moves.
        AbsoluteLayout.LayoutParams layoutParams =
                new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 3), 0, 0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Child positions are in content coordinates, so the bar is placed at the current scroll
        // offset to stay pinned to the top-left of the visible area.
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it and sets its level, so 35 fills about
            // a third of the default 0 to 100 range.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }
}
