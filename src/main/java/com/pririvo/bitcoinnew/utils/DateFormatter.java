/*
 * Static helpers that turn date strings and Dates into display text: weekday names, day numbers,
 * English month abbreviations, the date part of a timestamp, current-time strings, epoch
 * conversions and a relative "time ago" label. Each call builds its own SimpleDateFormat in the
 * default locale and time zone, so no formatter state is shared between calls. The millisecond
 * constants are used only by timeAgo.
 */
package com.pririvo.bitcoinnew.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
    private static final long MINUTE_MILLIS = 60 * 1000;

    private static final long HOUR_MILLIS = 60 * 60 * 1000;

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * The 31L makes the product long: 31 days is 2,678,400,000 ms, past the int maximum, so int
     * arithmetic would overflow. A month always counts as 31 days.
     */
    private static final long MONTH_MILLIS = 31L * 24 * 60 * 60 * 1000;

    /**
     * A year counts as 12 such months, 372 days or 32,140,800,000 ms.
     */
    private static final long YEAR_MILLIS = 12L * 31 * 24 * 60 * 60 * 1000;

    /**
     * 获取星期
     * @param time 时间：2016-08-23
     * @return
     */
    public static String getWeekday(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, "" is returned, as for empty input.
            cal.setTime(spf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays;
        // 2016-08-23 is a Tuesday, value 3, giving index 2 and 星期二.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 获取几号
     * @param time 时间：2016-08-23
     * @return
     */
    public static String getDayOfMonth(String time) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null when parsing fails, so callers get null rather than an empty string.
        String days = null;
        try {
            Date tempDate = spf.parse(time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(tempDate);
            days = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;

    }

    /**
     * 获取月份,英文缩写
     * @param time 时间：2016-08-23
     * @return
     */
    public static String getMonthAbbr(String time) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        String monthAbbr = null;
        try {
            Date tempDate = spf.parse(time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(tempDate);
            // Calendar.MONTH is zero-based; 2016-08-23 gives 7 and "Aug". Unparsable input leaves
            // monthAbbr null.
            int month = cal.get(Calendar.MONTH);
            if (month == 0) {
                monthAbbr = "Jan";

            } else if (month == 1) {
                monthAbbr = "Feb";
            } else if (month == 2) {
                monthAbbr = "Mar";
            } else if (month == 3) {
                monthAbbr = "Apr";
            } else if (month == 4) {
                monthAbbr = "May";
            } else if (month == 5) {
                monthAbbr = "June";
            } else if (month == 6) {
                monthAbbr = "July";
            } else if (month == 7) {
                monthAbbr = "Aug";
            } else if (month == 8) {
                monthAbbr = "Sept";
            } else if (month == 9) {
                monthAbbr = "Oct";
            } else if (month == 10) {
                monthAbbr = "Nov";
            } else if (month == 11) {
                monthAbbr = "Dec";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthAbbr;
    }


    public static String getDatePart(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            // Splits on a single space and keeps the first piece, so "2016-08-23 09:52:00" gives
            // "2016-08-23", and a string without a space comes back whole.
            String[] str = time.split(" ");
            return str[0];
        }
    }

    public static String now() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String nowChinese() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone and returns epoch milliseconds as a
     * decimal string, or null when time does not parse.
     */
    public static String toMillis(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? null : String.valueOf(date.getTime()) ;
    }

    /**
     * 时间格式化
     *
     * @param timestamp 时间戳：1471235125
     * @return 2016年08月15日 09时52分
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        // The timestamp is in seconds; Integer.parseInt throws NumberFormatException on
        // non-numeric text.
        int seconds = Integer.parseInt(timestamp);
        // Multiplying by 1000L widens to long first: 1471235125 * 1000 is far past the int range,
        // while the long product is the right millisecond instant.
        return dateFormat.format(new Date(seconds * 1000L));
    }

    public static Date parseDate(String string, String dataFormat) throws ParseException {
        // The pattern comes from the caller, and a ParseException propagates instead of being
        // caught as in the other methods.
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        return sdf.parse(string);
    }

    /**
     * 距今时间：xx分钟前，xx小时前，xx天前，xx月前，xx年前，刚刚
     *
     * @param date 时间
     * @return xx前 或 刚刚
     */
    public static String timeAgo(Date date) {
        String timeAgo = null;
        if (date == null) {
            return null;
        }

        // time distance
        long duration = System.currentTimeMillis() - date.getTime();

        // Units are tested from largest down with integer division, so 90 minutes (5,400,000 ms)
        // passes the hour test and gives 5400000 / 3600000 = 1, "1个小时前". A future date gives a
        // negative duration, which matches no branch.
        if (duration > YEAR_MILLIS) { // year
            timeAgo = duration / YEAR_MILLIS + "年前";
        } else if (duration > MONTH_MILLIS) { // month
            timeAgo = duration / MONTH_MILLIS + "个月前";
        } else if (duration > DAY_MILLIS) { // day
            timeAgo = duration / DAY_MILLIS + "天前";
        } else if (duration > HOUR_MILLIS) { // hour
            timeAgo = duration / HOUR_MILLIS + "个小时前";
        } else if (duration > MINUTE_MILLIS && duration < HOUR_MILLIS) { // minute
            timeAgo = duration / MINUTE_MILLIS + "分钟前";
        } else {
            // Anything up to one minute, including exactly 60,000 ms, lands here.
            timeAgo = "刚刚";
        }

        return timeAgo;
    }
}
