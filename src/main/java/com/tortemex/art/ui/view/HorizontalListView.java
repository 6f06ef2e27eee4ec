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
        // adapter must not be null here. The weight sum equals the item count, although the
        // children get explicit widths and no weights.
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
        int total = adapter.getCount();
        // Uses the last measured width, which is 0 before the first measure, so every child would
        // be 0 wide. Example: 724 / 3 = 241 each, and the remaining pixel goes unused.
        int childItemWidth = total > 0 ? getMeasuredWidth() / total : 0;
        for (int i = 0; i < total; i++) {
            // Views are not recycled. A null view skips its item, so child indices can differ from
            // adapter positions.
            View convertView = adapter.getView(i, null, null);
            if (convertView == null) {
                continue;
            }
            // Only children built after setOnItemClickListener get the listener, so set it before
            // setAdapter or call populateChildren again.
            if (itemClickListener != null) {
                convertView.setOnClickListener(itemClickListener);
            }
            addView(convertView, new LayoutParams(childItemWidth,
                    LayoutParams.WRAP_CONTENT));
        }
    }
}
