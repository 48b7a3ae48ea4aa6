/*
 * Read-only attendance day: date and status strings plus that day's clock entries, all exposed
 * through getters only.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某日的考勤及其打卡记录
 */
public class MonthAttendanceInfo implements Serializable {
    private String attendanceDate;
    private String attendanceStatus;
    /**
     * May be null rather than empty when nothing was loaded, because nothing initialises it.
     */
    private List<ClockInfo> clockList;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public List<ClockInfo> getClockList() {
        return clockList;
    }
}
