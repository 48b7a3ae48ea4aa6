/*
 * Describes one receipt recipient on top of BaseInfo: name, role, two sex fields, an avatar
 * address and two status codes, each a string with a plain getter and setter.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 回执人
 */
public class ReceiptInfo extends BaseInfo implements Serializable {
    private String userName;
    private String uRole;  // 0 家长
    /**
     * sex and userSex are separate fields; nothing here copies one into the other, so callers read
     * whichever one holds data.
     */
    private String sex;
    private String userSex;
    private String headAddress;
    /**
     * Status codes are strings, so a check such as the unread case compares against "0" as text,
     * not as a number.
     */
    private String notifyStatus;  // 0 未读
    /**
     * Independent of notifyStatus; setting one never changes the other.
     */
    private String notifyWriteStatus;  // 0 未填

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getuRole() {
        return uRole;
    }

    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getNotifyWriteStatus() {
        return notifyWriteStatus;
    }

    public void setNotifyWriteStatus(String notifyWriteStatus) {
        this.notifyWriteStatus = notifyWriteStatus;
    }

}
