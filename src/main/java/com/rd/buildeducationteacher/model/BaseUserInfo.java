/*
 * Holds four string identifiers for a user: userID, uRole, uRoleID and classOrSectionID. Each is
 * reached through a plain getter and setter with no checks or defaults, so every field stays null
 * until set. As a BaseInfo it also carries whatever InfoResult carries.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 文件描述; 用户的基本信息
 */
public class BaseUserInfo extends BaseInfo implements Serializable {
    private String userID;
    private String uRole;
    private String uRoleID;
    private String classOrSectionID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getuRole() {
        return uRole;
    }

    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public String getClassOrSectionID() {
        return classOrSectionID;
    }

    public void setClassOrSectionID(String classOrSectionID) {
        this.classOrSectionID = classOrSectionID;
    }

    public String getuRoleID() {
        return uRoleID;
    }

    public void setuRoleID(String uRoleID) {
        this.uRoleID = uRoleID;
    }
}
