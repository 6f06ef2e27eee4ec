/*
 * Provides a scroll listener that shortens or lengthens a title bar as the list scrolls and asks
 * for another page when scrolling stops at the last item. Subclasses supply the three abstract
 * actions. onScrolled keeps lastVisibleItem and the short/long state, and onScrollStateChanged
 * reads lastVisibleItem, so load-more decisions depend on the last scroll event seen.
 */
package com.tortemex.art.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.tortemex.art.common.utils.DisplayUtil;

public abstract class RecyclerViewTitleBar extends RecyclerView.OnScrollListener {

    public static final float REDUCE_HEIGHT = 38;
    private RecyclerView.LayoutManager layoutManager;
    private int totalItemCount;
    private int lastVisibleItem;
    private int visibleItemCount;
    int currentHeight;
    private boolean isShortHeight;
    private boolean isFirstInitialization = true;
    /**
     * Measured once from item 0 and stays 0 until then, so an early scroll always counts as past
     * the threshold.
     */
    private int firstHeight; //首个条目高度的四分之一
    private Context context;
    /**
     * 预留的高度值
     */
    private int customHeight;

    public RecyclerViewTitleBar(RecyclerView.LayoutManager manager, Context context, int customHeight) {
        this.layoutManager = manager;
        this.context = context;
        this.customHeight = customHeight;
    }

    /**
     * 当前Title的高度延更长
     */
    public abstract void titleHeightToLong();

    /**
     * 将Title的高度缩短一段
     */
    public abstract void titleHeightToShort();

    /**
     * 加载更多数据请求
     */
    public abstract void loadMoreData(RecyclerView recyclerView);


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // GridLayoutManager is a subclass of LinearLayoutManager, so grids also enter this branch,
        // and the grid branch below only recomputes the same value.
        if (layoutManager instanceof LinearLayoutManager){
            lastVisibleItem = ((LinearLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
            final View view = layoutManager.findViewByPosition(0);
            // A footer at position 0 means the list has no content rows, so its height is not
            // used. For an item 400px tall, firstHeight becomes 100.
            if (isFirstInitialization && view != null&&!(view instanceof FooterView)) {
                firstHeight = view.getHeight() / 4;
                isFirstInitialization = false;
            }
            // While short, the reduced height plus customHeight is added to the offset, which
            // gives hysteresis. With firstHeight 100, a reduction of 76px and customHeight 0, the
            // bar shortens at an offset of 100 but lengthens only below 24.
            if (isShortHeight) {
                currentHeight = recyclerView.computeVerticalScrollOffset() + DisplayUtil.dip2px(context, REDUCE_HEIGHT) + customHeight;
            } else {
                currentHeight = recyclerView.computeVerticalScrollOffset();
            }
            if (!(view instanceof FooterView)){
                // The isShortHeight checks make each abstract call fire once per change, not on
                // every scroll event.
                if (currentHeight >= firstHeight) {
                    if (!isShortHeight) {
                        titleHeightToShort();
                        isShortHeight = true;
                    }
                } else {
                    if (isShortHeight) {
                        titleHeightToLong();
                        isShortHeight = false;
                    }
                }
            }

        }
        if (layoutManager instanceof GridLayoutManager){
            lastVisibleItem = ((GridLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        totalItemCount = layoutManager.getItemCount();
        visibleItemCount = layoutManager.getChildCount();
        // Loads only when scrolling has stopped, the last visible position is the final item (for
        // example 19 of 20) and rows are attached. Because lastVisibleItem starts at 0, a one-item
        // list passes this check before any scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                lastVisibleItem >= totalItemCount - 1 &&
                visibleItemCount > 0) {
            int state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // Skips the request while loading, after the end or after an error; retrying from an
            // error goes through the footer's click listener.
            if (state == FooterView.Loading || state == FooterView.TheEnd || state == FooterView.NetWorkError) {
                Log.d("state not allow", "the state is Loading/The End, just wait..");
                return;
            }
            loadMoreData(recyclerView);
        }
    }

}
