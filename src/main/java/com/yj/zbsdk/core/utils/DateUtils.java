package com.yj.zbsdk.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public enum FormatType {
        HHmmss, dd天HHmmss, MM月dd日HH点
    }

    private DateUtils() {
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A "yyyy-MM-dd HH:mm:ss" date in another pattern; the input unchanged when it does not parse. */
    public static String formatToString(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** A number of seconds as a duration: "HH:mm:ss" or "d天HH:mm:ss". */
    public static String getNumberTime(String seconds, FormatType type) {
        long s;
        try {
            s = Math.max(0, Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            s = 0;
        }
        long days = s / 86400;
        long h = type == FormatType.dd天HHmmss ? (s % 86400) / 3600 : s / 3600;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", h, (s % 3600) / 60, s % 60);
        return type == FormatType.dd天HHmmss ? days + "天" + hms : hms;
    }

    /** A moment (epoch seconds, or milliseconds) in the pattern of the type. */
    public static String getTime(long time, FormatType type) {
        long ms = time < 100_000_000_000L ? time * 1000 : time;
        String pattern = type == FormatType.MM月dd日HH点 ? "MM月dd日HH点" : "HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }
}
