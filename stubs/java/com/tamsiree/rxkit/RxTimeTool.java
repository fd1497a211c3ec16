// Stand-in for RxKit's RxTimeTool: date formatting and parsing, and a duration as text.
package com.tamsiree.rxkit;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class RxTimeTool {

    private RxTimeTool() {
    }

    public static String getCurTimeString(DateFormat format) {
        return format.format(new Date());
    }

    /** The parsed date, or new Date(-1) when time is null or does not match the format. */
    public static Date string2Date(String time, DateFormat format) {
        if (time == null) return new Date(-1);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return new Date(-1);
        }
    }

    public static String date2String(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** e.g. 3725000 -> "1小时2分5秒"; under a second -> "0秒". */
    public static String formatTime(long ms) {
        long seconds = Math.max(ms, 0) / 1000;
        long day = seconds / 86400, hour = seconds / 3600 % 24, minute = seconds / 60 % 60, second = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) sb.append(day).append("天");
        if (hour > 0) sb.append(hour).append("小时");
        if (minute > 0) sb.append(minute).append("分");
        if (second > 0 || sb.length() == 0) sb.append(second).append("秒");
        return sb.toString();
    }
}
