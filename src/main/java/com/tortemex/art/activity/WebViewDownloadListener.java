/*
 * Passes every WebView download URL to the activity's openExternalUrl, which opens it with an
 * ACTION_VIEW intent. Only the URL is used.
 */
package com.tortemex.art.activity;

import android.webkit.DownloadListener;

/**
 * Hands a download link to the browser.
 */
class WebViewDownloadListener implements DownloadListener {

    private final WebViewCommonActivity activity;

    WebViewDownloadListener(WebViewCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.openExternalUrl(url);
    }
}
