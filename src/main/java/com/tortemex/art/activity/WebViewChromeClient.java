package com.tortemex.art.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the activity's bar, hidden once the page is loaded.
 */
class WebViewChromeClient extends WebChromeClient {

    private final WebViewCommonActivity activity;

    WebViewChromeClient(WebViewCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.mProgressBar.setProgress(newProgress);
        activity.mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
