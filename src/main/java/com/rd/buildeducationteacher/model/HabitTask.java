/*
 * Read-only class punch task: an ID, a name, start and end dates kept as strings, and two counts,
 * all exposed through getters only.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 习惯培养：班级的打卡任务（今天已打卡人数 / 班级人数）
 */
public class HabitTask implements Serializable {
    private String taskId;
    private String taskName;
    private String startDate;
    private String endDate;
    /**
     * Both counts are primitives, so they are 0 on a new instance. For example, 12 of 30 punched
     * means todayPunchNum 12 and childrens 30. Callers that divide the two must handle childrens
     * being 0.
     */
    private int todayPunchNum;//今天打卡人数
    private int childrens;//班级人数

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getTodayPunchNum() {
        return todayPunchNum;
    }

    public int getChildrens() {
        return childrens;
    }
}
