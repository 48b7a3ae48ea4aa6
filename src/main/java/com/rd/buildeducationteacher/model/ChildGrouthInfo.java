/*
 * Groups a child's list of ChildBodyInfo measurements with today's age and month as ints. The list
 * is stored and returned as given and is null until set, while the two ints default to 0.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * @description 宝贝的成长历程
 */
public class ChildGrouthInfo implements Serializable {
    private List<ChildBodyInfo> childBodyInfo;
    private int todayAge;
    private int todayMonth;

    public List<ChildBodyInfo> getChildBodyInfo() {
        return childBodyInfo;
    }

    public void setChildBodyInfo(List<ChildBodyInfo> childBodyInfo) {
        this.childBodyInfo = childBodyInfo;
    }

    public int getTodayAge() {
        return todayAge;
    }

    public void setTodayAge(int todayAge) {
        this.todayAge = todayAge;
    }

    public int getTodayMonth() {
        return todayMonth;
    }

    public void setTodayMonth(int todayMonth) {
        this.todayMonth = todayMonth;
    }
}
