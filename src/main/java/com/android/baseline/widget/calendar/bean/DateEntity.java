/*
 * One day cell of a month calendar: a plain holder with public fields, getters for some of them
 * and setters only for the selection and event flags, with no logic of its own.
 */
package com.android.baseline.widget.calendar.bean;

/**
 * 描述: 月历中的一天
 */
public class DateEntity {
    /** yyyy-MM-dd */
    public String date;
    public long million;
    /** day of month, two digits */
    public String day;
    /** Calendar.DAY_OF_WEEK */
    public int weekNum;
    public String weekName;
    public boolean isToday;
    public boolean isSelected;
    public boolean hasMindEvent;

    public String getDate() {
        return date;
    }

    public long getMillion() {
        return million;
    }

    public String getDay() {
        return day;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setHasMindEvent(boolean hasMindEvent) {
        this.hasMindEvent = hasMindEvent;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
