/*
 * Formats and compares dates and times using yyyy-MM-dd and HH:mm patterns in the China locale. A
 * new SimpleDateFormat is built on every call, so no instance is shared across threads; that class
 * is not thread-safe. Parse failures return 0 instead of throwing.
 */
package com.calmeria.qwsh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String HOUR_MIN = "HH:mm";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrDate() {
        return format(DAY).format(new Date());
    }

    /**
     * monthOfYear从0开始（DatePickerDialog的月份）
     */
    public static String getDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so the result depends only on year, month and
        // day.
        c.clear();
        c.set(year, monthOfYear, dayOfMonth);
        return format(DAY).format(c.getTime());
    }

    /**
     * 两个yyyy-MM-dd日期相差的天数（end - start），小于0表示结束日期早于开始日期
     */
    public static int compareDay(String start, String end) {
        try {
            SimpleDateFormat sdf = format(DAY);
            long diff = sdf.parse(end).getTime() - sdf.parse(start).getTime();
            // Rounding absorbs days of 23 or 25 hours around clock changes: a 23-hour gap gives
            // 0.958, which rounds to 1.
            return (int) Math.round(diff / (24 * 60 * 60 * 1000d));
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable input returns 0, the same value as equal dates.
            return 0;
        }
    }

    /**
     * 当前时间，HH:mm
     */
    public static String getCurrHourMin() {
        return format(HOUR_MIN).format(new Date());
    }

    /**
     * 比较两个HH:mm时间：1 t2早于t1，2 相等，3 t2晚于t1，格式不对时返回0
     */
    public static int timeCompare(String t1, String t2) {
        try {
            SimpleDateFormat sdf = format(HOUR_MIN);
            long d1 = sdf.parse(t1).getTime();
            long d2 = sdf.parse(t2).getTime();
            if (d2 < d1) {
                return 1;
            } else if (d2 == d1) {
                return 2;
            }
            return 3;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 格式化毫秒时间：0 yyyy-MM-dd HH:mm:ss，2 yyyy-MM-dd
     */
    public static String getTime(long timeMillis, int pattern) {
        // Any pattern other than 2 gives the full date-time format.
        String p = pattern == 2 ? DAY : "yyyy-MM-dd HH:mm:ss";
        return format(p).format(new Date(timeMillis));
    }
}
