package com.rd.buildeducationteacher.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Texts and numbers from server values that may be missing (toString comes from the baseline's).
 */
public class StringUtils extends com.android.baseline.framework.ui.util.StringUtils {

    /** The text, or "" for null. */
    public static String getNotNULLStr(String str) {
        return str == null ? "" : str;
    }

    /** True for null and for a value whose text is empty. */
    public static boolean isEmpty(Object obj) {
        return obj == null || TextUtils.isEmpty(obj.toString());
    }

    /** The value as a number; 0 when it is missing or not a number. */
    public static double toDouble(Object obj) {
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The value as a whole number; 0 when it is missing or not a number. */
    public static int toInt(Object obj) {
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A rate from 0 to 1 as a percentage, e.g. "0.955" gives "95.5%"; "0%" when it is missing. */
    public static String getPercentStr(String rate) {
        double percent = toDouble(rate) * 100;
        String text = String.format(Locale.CHINA, "%.1f", percent);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "%";
    }

    /**
     * Rewrites a time text from one pattern to another, e.g. "2020-05-01 08:30:00" to "08:30"; the
     * text as it was when it doesn't fit the first pattern.
     */
    public static String getTime(String time, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time));
        } catch (Exception e) {
            return time;
        }
    }
}
