/*
 * Horizontal row that builds one child per adapter item and gives each an equal share of the width
 * through layout weights. setAdapter stores the adapter, sets the weight sum and builds the
 * children, and populateChildren can be called again to rebuild them. There is no view recycling:
 * every item view is requested from the adapter with no convert view and no parent.
 */
package com.tortemex.art.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Describe： 水平排列的列表
 */
public class HorizontalListView extends LinearLayout {
    private BaseAdapter adapter;

    /**
     * Shared by every item view. Set it before setAdapter or populateChildren, since only views
     * built afterwards receive it.
     */
    private OnClickListener itemClickListener = null;

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initLayout(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // adapter must not be null here. The weight sum equals the item count, and each child
        // gets a weight of 1.
        setWeightSum(adapter.getCount());
        populateChildren();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    public void populateChildren() {
        if (adapter == null) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Null item views are skipped but still counted in the weight sum, so with 4 items and one
        // null view the three children each take a quarter of the width.
        int total = adapter.getCount();
        for (int i = 0; i < total; i++) {
            View convertView = adapter.getView(i, null, null);
            if (convertView == null) {
                continue;
            }
            if (itemClickListener != null) {
                convertView.setOnClickListener(itemClickListener);
            }
            addView(convertView, new LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
