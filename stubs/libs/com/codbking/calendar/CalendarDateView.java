// Stand-in for the codbking calendar widget: the calendar from XML, showing the current month.
package com.codbking.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Date;

/**
 * Shows only the month current at construction, with no paging, unlike the codbking widget's
 * ViewPager of months.
 */
public class CalendarDateView extends FrameLayout {
    private final CalendarView month;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] today = CalendarUtil.getYMD(new Date());
        month = new CalendarView(context, today[0], today[1]);
        addView(month, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(CaledarAdapter adapter) {
        month.setAdapter(adapter);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        month.setOnItemClickListener(onItemClickListener);
    }
}
