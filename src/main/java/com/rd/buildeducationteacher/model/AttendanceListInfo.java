/*
 * Holds a month's attendance: an overall rate and one entry per day or record. Both fields are
 * null until set.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤列表
 *
 */

public class AttendanceListInfo extends BaseInfo implements Serializable {
    /**
     * The rate is kept as text and shown as given; no arithmetic is done on it here.
     */
    private String monthAttendanceRate;
    private List<MonthAttendanceInfo> monthAttendanceList;

    public String getMonthAttendanceRate() {
        return monthAttendanceRate;
    }

    public void setMonthAttendanceRate(String monthAttendanceRate) {
        this.monthAttendanceRate = monthAttendanceRate;
    }

    public List<MonthAttendanceInfo> getMonthAttendanceList() {
        return monthAttendanceList;
    }

    public void setMonthAttendanceList(List<MonthAttendanceInfo> monthAttendanceList) {
        this.monthAttendanceList = monthAttendanceList;
    }
}
