// Stand-in for CalendarUtils of the app's own build of material-calendarview (the served 1.4.3 has no getDay(String, String)): reads a date written in a pattern.
package com.prolificinteractive.materialcalendarview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {

    /** The date text parsed with the pattern, or null when it does not fit. */
    public static Date getDay(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
