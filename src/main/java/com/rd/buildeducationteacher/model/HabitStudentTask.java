/*
 * Describes a task received for a student: ids for the behavior, reception, task and releasing
 * person, the task name, date strings, an icon and a punch name. The ids are ints that read 0 when
 * unset. The strings read null when unset, except punchName, whose getter replaces null.
 */
package com.rd.buildeducationteacher.model;

/**
 * *************************************************************
 * 习惯培养：宝贝外出接受任务
 * *************************************************************
 */
public class HabitStudentTask extends BaseInfo {
    private int behaviorId; //	习惯行为主键id
    private int receptionId;//	家长接收主键id
    private int taskId;
    private int releasePerson;//	发布任务人id 发布任务人id
    private String taskName;//任务名称
    /**
     * year, startDate and endDate are kept as raw strings and are never parsed or compared here.
     */
    private String year;//日期
    private String startDate;//任务起始日期
    private String endDate;//任务截止日期
    private String icon;//行为图标
    private String  punchName;//打卡名称
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(int behaviorId) {
        this.behaviorId = behaviorId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }



    public int getReceptionId() {
        return receptionId;
    }

    public void setReceptionId(int receptionId) {
        this.receptionId = receptionId;
    }

    public int getReleasePerson() {
        return releasePerson;
    }

    public void setReleasePerson(int releasePerson) {
        this.releasePerson = releasePerson;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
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

    /**
     * Returns "" when punchName was never set or was set to null, so callers can display or
     * concatenate it without a null check. For example, a task built with only setTaskName gives
     * getPunchName() == "" but getIcon() == null.
     */
    public String getPunchName() {

        if(punchName == null){
            return "";
        }
        return punchName;
    }

    public void setPunchName(String punchName) {
        this.punchName = punchName;
    }
}
