/*
 * Carries a class's attendance summary: a day rate and a month rate as strings, plus the list of
 * ChildInfo entries. The rates are stored as given, without the empty-to-"0" handling that
 * ChildInfo.setMonthAttendanceRate applies.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述; 签到的基本信息
 */
public class ClassAttendanceStatusListInfo extends BaseInfo implements Serializable {
    private String attentanceRateOfDay;
    private String attentanceRateOfMonth;
    private List<ChildInfo> childList;

    public String getAttentanceRateOfDay() {
        return attentanceRateOfDay;
    }

    public void setAttentanceRateOfDay(String attentanceRateOfDay) {
        this.attentanceRateOfDay = attentanceRateOfDay;
    }

    public String getAttentanceRateOfMonth() {
        return attentanceRateOfMonth;
    }

    public void setAttentanceRateOfMonth(String attentanceRateOfMonth) {
        this.attentanceRateOfMonth = attentanceRateOfMonth;
    }

    public List<ChildInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildInfo> childList) {
        this.childList = childList;
    }
}
