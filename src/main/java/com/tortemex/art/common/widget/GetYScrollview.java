/*
 * Passes the new vertical offset t from onScrollChanged to one optional listener; the horizontal
 * and old offsets are dropped.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll offset on every scroll change.
 */
public class GetYScrollview extends ScrollView {

    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    private OnScrollListener onScrollListener;

    public GetYScrollview(Context context) {
        super(context);
    }

    public GetYScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so ScrollView's own handling is done before the listener sees
        // the offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int y);
    }
}
