/*
 * A list scroll listener that calls onLoadMore when scrolling comes to rest with the last item in
 * view, provided the list is not scrolled to its very top.
 */
package com.tortemex.art.common.widget;

import android.widget.AbsListView;

/**
 * 滑动监听的处理类
 */
public abstract class IScrollListener implements AbsListView.OnScrollListener {

    /**
     * 滑动时，到底部加载更多可用
     */
    protected boolean mScrollLoadEnable = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mScrollLoadEnable) {
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // if we didn't scroll an item,don't allow load more data
        mScrollLoadEnable = !(firstVisibleItem + visibleItemCount >= totalItemCount) ? false : firstVisibleItem <= 0 ? false : true;
    }

    /**
     * listView加载下一页的接口函数
     */
    public abstract void onLoadMore();
}
