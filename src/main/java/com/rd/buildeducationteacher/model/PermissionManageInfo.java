/*
 * Pairs a user with an authorization status string on top of BaseInfo; both are plain fields with
 * no checks.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 班级圈权限管理
 */
public class PermissionManageInfo extends BaseInfo implements Serializable {
    private String authorizationStatus;
    /**
     * Null until set; getUser returns it without a check.
     */
    private UserInfo user;

    public String getAuthorizationStatus() {
        return authorizationStatus;
    }

    public void setAuthorizationStatus(String authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

}
