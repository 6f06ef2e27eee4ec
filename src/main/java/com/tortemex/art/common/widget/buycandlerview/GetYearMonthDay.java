/*
 * Callback that CalendarAdapter calls when a bookable day cell is tapped.
 */
package com.tortemex.art.common.widget.buycandlerview;

public interface GetYearMonthDay {
    void getData(int year, int month, int currentDay,int position ,int select_position);
}
