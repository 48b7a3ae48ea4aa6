/*
 * The class has setters but no getters, so nothing in it reads back the three strings it holds.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 班级圈发言权限设置的一项: 用户与其授权状态 (1 允许发言)
 */
public class PermissionManageUploadInfo implements Serializable {
    private String userID;
    private String uRole;
    /**
     * Plain text with no check, so any value other than the one in the class comment is stored as
     * given.
     */
    private String authorizationStatus;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public void setAuthorizationStatus(String authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }
}
