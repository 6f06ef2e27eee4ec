/*
 * Adds no behaviour to WebView; both constructors pass straight to the superclass, so it only
 * gives layouts a distinct type.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article page's WebView.
 */
public class ScrollListenerWebView extends WebView {

    public ScrollListenerWebView(Context context) {
        super(context);
    }

    public ScrollListenerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
