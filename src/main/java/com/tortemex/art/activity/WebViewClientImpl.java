package com.tortemex.art.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links inside the page's WebView; other schemes (tel:, mailto:, app links) go to
 * the app that handles them.
 */
class WebViewClientImpl extends WebViewClient {

    private final WebViewCommonActivity activity;

    WebViewClientImpl(WebViewCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        activity.openExternalUrl(url);
        return true;
    }
}
