// Stand-in for the codbking calendar widget: one month as a 7-column grid of the adapter's cells; a tap selects a cell.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.List;

public class CalendarView extends ViewGroup {
    private final List<CalendarBean> cells;
    private OnItemClickListener onItemClickListener;
    private View selected;

    public CalendarView(Context context, int year, int month) {
        super(context);
        cells = CalendarUtil.monthCells(year, month);
    }

    void setAdapter(CaledarAdapter adapter) {
        int[] today = CalendarUtil.getYMD(new Date());
        removeAllViews();
        for (int i = 0; i < cells.size(); i++) {
            final CalendarBean bean = cells.get(i);
            final int position = i;
            final View cell = adapter.getView(null, this, bean, i);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(cell);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(cell, position, bean);
                    }
                }
            });
            addView(cell);
            if (bean.mothFlag == 0 && bean.year == today[0] && bean.moth == today[1] && bean.day == today[2]) {
                select(cell);
            }
        }
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void select(View cell) {
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = cell;
        cell.setSelected(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / 7;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childHeight = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeight);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % 7 == 6 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % 7) * cellWidth;
            child.layout(left, top, left + cellWidth, top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % 7 == 6) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }
}
