package com.tortemex.art.common.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when scrolling stops with the last row visible, unless the footer is
 * loading, at the end, or showing an error (then only its tap retries).
 */
public abstract class RecyclerViewLoadCommon extends RecyclerView.OnScrollListener {

    protected LinearLayoutManager layoutManager;

    public RecyclerViewLoadCommon(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void loadMoreData(RecyclerView recyclerView);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getChildCount() > 0
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            int state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state != FooterView.Loading && state != FooterView.TheEnd && state != FooterView.NetWorkError) {
                loadMoreData(recyclerView);
            }
        }
    }
}
