package com.rd.buildeducationteacher.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of tasks and reports, as the server writes them ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd").
 */
public class TimeUtil {
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Date parse(String time) throws ParseException {
        String pattern = time.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
    }

    /** True when the time has passed; false for a missing or unreadable time. */
    public static boolean isBeforeNow(String time) {
        try {
            return parse(time).before(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whole days between now and the time, either way (days left before it, or days since it); ""
     * for a missing or unreadable time.
     */
    public static String timeDifferenceDays(String time) {
        try {
            long diff = Math.abs(parse(time).getTime() - System.currentTimeMillis());
            return String.valueOf(diff / (24L * 60 * 60 * 1000));
        } catch (Exception e) {
            return "";
        }
    }

    /** The weekday of a "yyyy-MM-dd" day, e.g. "星期一"; "" for an unreadable day. */
    public static String dateStrToWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
