/*
 * Holds one day of a month's attendance: the date, whether it is a school day, whether the child
 * attended, and the clock record. It extends BaseInfo and is Serializable.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 月考勤状态
 *
 */

public class AttendanceInfo extends BaseInfo implements Serializable {
    /**
     * The date is kept as text and is not parsed here.
     */
    private String attendanceDate;//某日；
    private boolean isSchoolDay;//是否上学
    private boolean attendanceStatus;//出勤状态；
    /**
     * This holds a single ClockInfo object, not a collection.
     */
    private ClockInfo clockList;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public boolean isSchoolDay() {
        return isSchoolDay;
    }

    public void setSchoolDay(boolean schoolDay) {
        isSchoolDay = schoolDay;
    }

    public boolean isAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(boolean attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public ClockInfo getClockList() {
        return clockList;
    }

    public void setClockList(ClockInfo clockList) {
        this.clockList = clockList;
    }
}
