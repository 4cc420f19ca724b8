package com.dropbox.carousel.webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * A webview client that loads in-webview links that are allowed within our
 * application directly in the webview.
 */
class WebViewActivityClient extends LinkWebViewClient {
    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     *
     * This is what the super class calls when the action should happen inside
     * the webview.
     */
    @Override
    public void loadInWebView(WebView view, String url) {
        // Loads in the WebView that raised the navigation, so Back in WebViewActivity can return
        // to the previous page.
        view.loadUrl(url);
    }
}
