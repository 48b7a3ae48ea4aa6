/*
 * Carries three lists for a habit home screen: banner entries, out-task entries and selected habit
 * courses, each set and read through a plain setter and getter pair. Nothing is copied or
 * defaulted, so any list that was never set reads back as null and a caller must check before
 * iterating.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * *************************************************************
 * 习惯培养：个人中心
 * *************************************************************
 */
public class HabitHome extends BaseInfo {
    private List<HabitBanner> bannerList;//banner图
    private List<HabitTask> outTaskDataLit;//外出任务
    private List<HabitCourse> selectHabitCourse;//选择习惯课程
    public List<HabitBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HabitBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<HabitTask> getOutTaskDataLit() {
        return outTaskDataLit;
    }

    public void setOutTaskDataLit(List<HabitTask> outTaskDataLit) {
        this.outTaskDataLit = outTaskDataLit;
    }

    public List<HabitCourse> getSelectHabitCourse() {
        return selectHabitCourse;
    }

    public void setSelectHabitCourse(List<HabitCourse> selectHabitCourse) {
        this.selectHabitCourse = selectHabitCourse;
    }
}
