package com.tortemex.art.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets and reads the state of the FooterView among the footers of a list's WrapperRecyclerAdapter
 * (FooterView.Normal, TheEnd, Loading, NetWorkError). A list without one is left alone.
 */
public class RecyclerViewStateUtils {

    public static void setFooterViewState(RecyclerView recyclerView, int state) {
        FooterView footerView = getFooterView(recyclerView);
        if (footerView != null) {
            footerView.setState(state);
        }
    }

    /**
     * The error listener runs when the footer in the NetWorkError state is tapped.
     */
    public static void setFooterViewState(RecyclerView recyclerView, int state, FooterView.ErrorListener errorListener) {
        FooterView footerView = getFooterView(recyclerView);
        if (footerView != null) {
            footerView.setOnErrorListener(errorListener);
            footerView.setState(state);
        }
    }

    /**
     * FooterView.Normal when the list has no footer view.
     */
    public static int getFooterViewState(RecyclerView recyclerView) {
        FooterView footerView = getFooterView(recyclerView);
        return footerView != null ? footerView.getStatus() : FooterView.Normal;
    }

    private static FooterView getFooterView(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof WrapperRecyclerAdapter) {
            for (View view : ((WrapperRecyclerAdapter<?>) recyclerView.getAdapter()).footerViews) {
                if (view instanceof FooterView) {
                    return (FooterView) view;
                }
            }
        }
        return null;
    }
}
