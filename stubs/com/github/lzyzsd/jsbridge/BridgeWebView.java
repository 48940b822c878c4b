/*
 * Stand-in for jsbridge's BridgeWebView (com.github.lzyzsd.jsbridge), which is not served: a plain
 * WebView with the constructor its callers use; no bridge of its own.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
