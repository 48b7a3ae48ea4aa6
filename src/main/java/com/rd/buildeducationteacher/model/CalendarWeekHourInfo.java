/*
 * Pairs an hour label, kept as a string, with the CalendarRemindersInfo.RemindersEvent entries for
 * that hour. It does not extend BaseInfo, and the list is null until set.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * @description 周视图的小时信息
 */
public class CalendarWeekHourInfo {
    private String hour;
    private List<CalendarRemindersInfo.RemindersEvent> remindersEventList;

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public List<CalendarRemindersInfo.RemindersEvent> getRemindersEventList() {
        return remindersEventList;
    }

    public void setRemindersEventList(List<CalendarRemindersInfo.RemindersEvent> remindersEventList) {
        this.remindersEventList = remindersEventList;
    }
}
