/*
 * Builds a cleared Calendar in the default time zone for the given day. Month length, weekday or
 * midnight seconds are then read from it.
 */
package com.tortemex.art.common.utils;

import java.util.Calendar;

/**
 * 月份都从 1 开始
 */
public class CalendarDateUtils {

    /**
     * 当月天数
     */
    public static int getDayOfMonth(int year, int month) {
        return calendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当月 1 号是星期几：星期日 = 1，星期一 = 2，以此类推
     */
    public static int getFirstDay(int year, int month) {
        return calendar(year, month, 1).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 当天零点的时间戳（秒）
     */
    public static long getTimeStamp(int year, int month, int day) {
        return calendar(year, month, day).getTimeInMillis() / 1000;
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the moment is midnight. Month 2 of a leap year gives
        // getDayOfMonth 29.
        calendar.clear();
        // Calendar counts months from 0, so the 1-based month is shifted down by one.
        calendar.set(year, month - 1, day);
        return calendar;
    }
}
