/*
 * One day of a week strip: a weekday label, its Date, its formatted strings and three flags.
 * Everything is a field with a getter and a setter, and nothing is derived, so the caller must
 * fill each value and keep the strings matching the Date.
 */
package com.android.baseline.widget.calendar.bean;

import java.util.Date;

/**
 * 描述: 周历中的一天
 */
public class WeekEntity {
    private String weekStr;
    private Date date;
    /** M-d */
    private String dateStr;
    private String dateOnlyDayStr;
    /**
     * The three flags start out false until the caller sets them, so a new entry is unselected,
     * not today and without an event.
     */
    private boolean selected;
    private boolean currentDay;
    private boolean haveRemainEvent;

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateOnlyDayStr() {
        return dateOnlyDayStr;
    }

    public void setDateOnlyDayStr(String dateOnlyDayStr) {
        this.dateOnlyDayStr = dateOnlyDayStr;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isHaveRemainEvent() {
        return haveRemainEvent;
    }

    public void setHaveRemainEvent(boolean haveRemainEvent) {
        this.haveRemainEvent = haveRemainEvent;
    }
}
