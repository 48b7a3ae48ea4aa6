/*
 * Describes one punch task: its name, reward, cycle, start and end dates and running counts, read
 * and written through plain accessors. Counts such as joinNum and todayPunchNum stay strings,
 * while cunrrentPunchday, childrens and targetDay are ints. No value is parsed, checked or derived
 * here.
 */
package com.rd.buildeducationteacher.model;

/**
 * *************************************************************
 * 习惯培养：任务
 * *************************************************************
 */
public class HabitPunchDetail extends BaseInfo {
    private String joinNum;//累计参与人数
    private String reward;//任务奖励
    private String todayPunchNum;//今天打卡人数	String	当日打卡人数
    private String punchCycle;//打卡周期
    /**
     * Dates are kept as raw strings, so any ordering or comparison between startDate and endDate
     * is left to callers.
     */
    private String startDate;
    private String endDate;
    /**
     * The int fields start at 0 when never set, so a missing value can't be told apart from a real
     * zero. The string fields, by contrast, read back null.
     */
    private int cunrrentPunchday;
    private String taskName;
    private int childrens;
    private int targetDay;

    public int getTargetDay() {
        return targetDay;
    }

    public void setTargetDay(int targetDay) {
        this.targetDay = targetDay;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getPunchCycle() {
        return punchCycle;
    }

    public void setPunchCycle(String punchCycle) {
        this.punchCycle = punchCycle;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTodayPunchNum() {
        return todayPunchNum;
    }

    public void setTodayPunchNum(String todayPunchNum) {
        this.todayPunchNum = todayPunchNum;
    }

    public int getChildrens() {
        return childrens;
    }

    public void setChildrens(int childrens) {
        this.childrens = childrens;
    }

    public int getCunrrentPunchday() {
        return cunrrentPunchday;
    }

    public void setCunrrentPunchday(int cunrrentPunchday) {
        this.cunrrentPunchday = cunrrentPunchday;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
