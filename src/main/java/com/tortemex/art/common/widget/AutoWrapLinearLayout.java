/*
 * onMeasure and onLayout run the same row-breaking walk over the visible children, so they must
 * stay in step. Measure sizes each child and adds up the row heights. Layout places each child at
 * the x and row top that the walk reaches.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children out left to right, starting a new row when one does not fit (margins
 * included). getmHeight is the height of all rows from the last measure.
 */
public class AutoWrapLinearLayout extends LinearLayout {

    /**
     * Holds the content height plus vertical padding, before resolveSize clamps it to the parent's
     * spec.
     */
    private int mHeight;

    public AutoWrapLinearLayout(Context context) {
        super(context);
    }

    public AutoWrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getmHeight() {
        return mHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowTop = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and never start a row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The used width and height are 0, so each child is measured against the full spec,
            // not against the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 check puts a child wider than the whole row on a row of its own, instead
            // of first leaving an empty row. Example: with width 300 and three children 120 wide,
            // two fit on the first row (240). The third would reach 360, so it starts a new row at
            // x 0.
            if (x > 0 && x + w > width) {
                x = 0;
                rowTop += rowHeight;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        mHeight = rowTop + rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the spec's size, whatever the children need.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, rowTop = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > width) {
                x = 0;
                rowTop += rowHeight;
                rowHeight = 0;
            }
            // Margins only shift the position; the child's box is exactly its measured size.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + rowTop + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
