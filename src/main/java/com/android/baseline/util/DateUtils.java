package com.android.baseline.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述: 日期工具 — days as "yyyy-MM-dd", months as "yyyy-MM".
 * (The calendar widgets' helpers are com.android.baseline.widget.calendar.util.DateUtils.)
 */
public class DateUtils {
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The weekday of a "yyyy-MM-dd" day, e.g. "星期一"; "" when the text is no such day. */
    public static String getWeek(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A "yyyy-MM-dd" day or a "yyyy-MM" month (its first day); null when it is neither. */
    public static Date strToDate(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        return d != null ? d : parse(date, "yyyy-MM");
    }

    /** The month before date's, as "yyyy-MM". */
    public static String getPreMonth(Date date) {
        return addMonths(date, -1);
    }

    /** The month after date's, as "yyyy-MM". */
    public static String getLastMonth(Date date) {
        return addMonths(date, 1);
    }

    /** The seven days before a "yyyy-MM-dd" day, earliest first. */
    public static List<String> getBeforeSevenWeek(String date) {
        return days(date, -7);
    }

    /** The seven days after a "yyyy-MM-dd" day, earliest first. */
    public static List<String> getAfterSevenWeek(String date) {
        return days(date, 1);
    }

    private static List<String> days(String date, int firstOffset) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<String> list = new ArrayList<>();
        Date d = parse(date, "yyyy-MM-dd");
        if (d == null) {
            return list;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, firstOffset);
        for (int i = 0; i < 7; i++) {
            list.add(format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static String addMonths(Date date, int months) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
    }

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            Date d = format.parse(date);
            // the whole text must be the pattern ("2020-05-17" is not a "yyyy-MM" month)
            return format.format(d).equals(date) ? d : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
