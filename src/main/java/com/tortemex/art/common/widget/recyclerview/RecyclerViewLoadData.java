package com.tortemex.art.common.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerViewLoadCommon for a list under a cover header: it reports the first visible position
 * on every scroll, calls showTab once the first row (the cover) has scrolled away and hideTab when
 * it is back.
 */
public abstract class RecyclerViewLoadData extends RecyclerViewLoadCommon {

    private boolean isTabShown;

    public RecyclerViewLoadData(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    public abstract void getFirstVisiblePosition(int firstVisiblePosition);

    public abstract void showTab();

    public abstract void hideTab();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int first = layoutManager.findFirstVisibleItemPosition();
        getFirstVisiblePosition(first);
        if (first > 0 != isTabShown) {
            isTabShown = first > 0;
            if (isTabShown) {
                showTab();
            } else {
                hideTab();
            }
        }
    }
}
