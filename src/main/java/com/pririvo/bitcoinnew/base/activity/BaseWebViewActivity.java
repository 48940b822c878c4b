package com.pririvo.bitcoinnew.base.activity;

import android.webkit.WebViewClient;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.ProgressWebView;

/**
 * Shows the page of the extra web_url under the title of the extra title.
 */
public class BaseWebViewActivity extends TopBarActivity {
    private ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    protected void initContent() {
        webView = findViewById(R.id.base_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initWindowView() {
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
