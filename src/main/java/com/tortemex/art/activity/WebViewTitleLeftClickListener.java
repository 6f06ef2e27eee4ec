/*
 * Forwards a tap on the title's back button to onLeftClick. That walks the page history first and
 * finishes the screen only at the first page.
 */
package com.tortemex.art.activity;

import android.view.View;

/**
 * The title's back button, bound by WebViewCommonActivity$$ViewBinder to onLeftClick.
 */
class WebViewTitleLeftClickListener implements View.OnClickListener {

    private final WebViewCommonActivity target;

    WebViewTitleLeftClickListener(WebViewCommonActivity$$ViewBinder binder, WebViewCommonActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onLeftClick();
    }
}
