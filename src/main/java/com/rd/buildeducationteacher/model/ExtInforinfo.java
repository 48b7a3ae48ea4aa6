/*
 * Holds the extended fields of one system notification: ids, type, title, status, detail URL, the
 * notifying user and that user's position, an audit status, and further names, organisation,
 * department, student and leave date. Every field is a String with a plain getter and setter and
 * no checks, so any of them may be null. No member links the fields to each other or to
 * notifyType.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 系统通知扩展信息
 */
public class ExtInforinfo implements Serializable {
    /**
     * id and notifyID are separate strings; nothing here requires them to be equal or both
     * present.
     */
    private String id;
    private String notifyID;
    private String notifyType;
    private String notifyTitle;
    private String notifyStatus;
    private String notifyDetailUrl;
    /**
     * notifyUserName and userName are distinct fields, and setting one leaves the other untouched.
     */
    private String notifyUserName;
    private String notifyUserPosition;
    /**
     * Held as text; this class gives its values no meaning.
     */
    private String auditStatus;
    private String userName;
    private String orgName;
    private String deptName;
    private String studentName;
    /**
     * A date kept as a plain string, so ordering or comparing dates needs parsing first. String
     * order matches date order only for fixed-width forms such as a zero-padded year-month-day.
     */
    private String leaveDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getNotifyDetailUrl() {
        return notifyDetailUrl;
    }

    public void setNotifyDetailUrl(String notifyDetailUrl) {
        this.notifyDetailUrl = notifyDetailUrl;
    }

    public String getNotifyUserName() {
        return notifyUserName;
    }

    public void setNotifyUserName(String notifyUserName) {
        this.notifyUserName = notifyUserName;
    }

    public String getNotifyUserPosition() {
        return notifyUserPosition;
    }

    public void setNotifyUserPosition(String notifyUserPosition) {
        this.notifyUserPosition = notifyUserPosition;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

}
