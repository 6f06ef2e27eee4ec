/*
 * Turns pages with a main-looper Handler. startAutoScroll posts scrollTask once, after interval.
 * Each run then reposts itself, so the loop goes on until stopAutoScroll removes it.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page every interval milliseconds while auto-scroll is on,
 * back to the first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or only one page there is nothing to turn, but the task still
            // reposts, so turning starts once pages arrive.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        // A new interval applies from the next repost, not to a run already queued.
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing first stops repeated starts from queueing a second loop that would turn pages
        // twice as often.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }
}
