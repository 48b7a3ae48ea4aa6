/*
 * Gathers one student's habit data: identity, counts and a selection flag, plus four lists of
 * certificate, medal, out-task and punch records. Counts like punchNum, starNum and taskNum are
 * strings, while starNumberTotal is an int, and the class never converts between them or derives
 * one from another. Every list is stored and returned by reference with no default. An unset list
 * therefore reads null, and changes a caller makes to a returned list show up in this object.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * *************************************************************
 * 习惯培养：勋章
 * *************************************************************
 */
public class HabitStudent extends BaseInfo {
    private String picUrls;
    private String punchNum;
    private String sex;
    private String starNum;
    private String studentId;
    private String studentName;
    private String taskNum;
    /**
     * isChecked defaults to false, and its accessors are isChecked and setChecked, the bean form
     * for a property called checked.
     */
    private boolean isChecked;
    /**
     * Because this is an int, an unset total reads 0, whereas the string counts above read null.
     */
    private int starNumberTotal;//小红花数量
    private List<HabitRecord> certificatelRecordList;//荣誉证书列表集合
    private List<HabitMedalRecord> medalRecordList;//勋章列表集合
    private List<HabitStudentOutTask> outTaskList;//外出任务
    /**
     * Despite the singular name, this holds a list of HabitPunchRecord, each pairing a punch
     * detail with its ranking rows.
     */
    private List<HabitPunchRecord> punchRecord; //所要打卡列表

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public String getPunchNum() {
        return punchNum;
    }

    public void setPunchNum(String punchNum) {
        this.punchNum = punchNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public int getStarNumberTotal() {
        return starNumberTotal;
    }

    public void setStarNumberTotal(int starNumberTotal) {
        this.starNumberTotal = starNumberTotal;
    }

    public List<HabitRecord> getCertificatelRecordList() {
        return certificatelRecordList;
    }

    public void setCertificatelRecordList(List<HabitRecord> certificatelRecordList) {
        this.certificatelRecordList = certificatelRecordList;
    }

    public List<HabitMedalRecord> getMedalRecordList() {
        return medalRecordList;
    }

    public void setMedalRecordList(List<HabitMedalRecord> medalRecordList) {
        this.medalRecordList = medalRecordList;
    }

    public List<HabitStudentOutTask> getOutTaskList() {
        return outTaskList;
    }

    public void setOutTaskList(List<HabitStudentOutTask> outTaskList) {
        this.outTaskList = outTaskList;
    }

    public List<HabitPunchRecord> getPunchRecord() {
        return punchRecord;
    }

    public void setPunchRecord(List<HabitPunchRecord> punchRecord) {
        this.punchRecord = punchRecord;
    }
}
