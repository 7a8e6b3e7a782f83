package com.valrenix.wanshanghui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's epoch-millisecond times (and picked dates) into display text.
 */
public class DateFormatUtils {

    private static final String YEAR_MONTH_DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * 年月日，如 2017-05-08
     */
    public static String getYearMonthDate(long millis) {
        return getYearMonthDate(new Date(millis));
    }

    /**
     * 年月日，如 2017-05-08；null 返回""
     */
    public static String getYearMonthDate(Date date) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is made on every call because one instance is not safe to share
        // between threads.
        return new SimpleDateFormat(YEAR_MONTH_DATE, Locale.CHINA).format(date);
    }

    /**
     * 年月日 时分，如 2017-05-08 14:30（评论时间）
     */
    public static String formateDate(long millis) {
        // Uses the device's time zone, so the same millis can show a different day or hour on
        // another device.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(millis));
    }
}
