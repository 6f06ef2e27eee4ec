// Stand-in for the codbking calendar widget: date helpers.
package com.codbking.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtil {
    /** {year, month 1-12, day}. */
    public static int[] getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** The whole weeks (Sunday first) that hold the month: its days plus the neighbouring months' days around them. */
    static List<CalendarBean> monthCells(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        int total = (lead + days + 6) / 7 * 7;
        List<CalendarBean> cells = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            int flag = i < lead ? -1 : i < lead + days ? 0 : 1;
            cells.add(new CalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), flag));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }
}
