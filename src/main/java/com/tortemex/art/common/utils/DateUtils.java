/*
 * Converts server timestamps in seconds to display text and back, and formats a count of seconds
 * as a clock.
 */
package com.tortemex.art.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 把服务器的时间戳（秒）按 format 格式化
     */
    public static String formatData(String format, Long time) {
        // Seconds are multiplied by 1000 because Date takes milliseconds. The text uses the
        // device's default time zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time * 1000));
    }

    /**
     * 年、月、日拼成 yyyy-MM-dd 后转成当天零点的时间戳（秒）
     */
    public static String parseDateFormat(String year, String month, String day) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(year + "-" + month + "-" + day);
            return String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            // A date that cannot be parsed gives an empty string and no exception.
            return "";
        }
    }

    /**
     * 秒数拆成 {时, 分, 秒}，各两位
     */
    public static String[] secToTimeArray(int time) {
        if (time < 0) {
            time = 0;
        }
        // For 3725 seconds: 3725/3600 = 1, 3725/60 = 62 and 62 % 60 = 2, and 3725 % 60 = 5, giving
        // {"01","02","05"}.
        return new String[]{twoDigits(time / 3600), twoDigits(time / 60 % 60), twoDigits(time % 60)};
    }

    /**
     * 秒数转成 分:秒，满一小时为 时:分:秒
     */
    public static String secToTime(int time) {
        String[] parts = secToTimeArray(time);
        // The hour part shows only from 3600 seconds up. 3725 gives 01:02:05, 125 gives 02:05, and
        // a negative count gives 00:00.
        return time >= 3600 ? parts[0] + ":" + parts[1] + ":" + parts[2] : parts[1] + ":" + parts[2];
    }

    private static String twoDigits(int value) {
        // Only values under 10 are padded, so 100 hours or more show three digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
