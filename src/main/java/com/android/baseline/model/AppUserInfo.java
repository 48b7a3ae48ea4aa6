/*
 * Holds the signed-in user's tokens, identity and role as plain strings that start null. Nothing
 * here checks or persists them.
 */
package com.android.baseline.model;

/**
 * 描述: 登录用户在请求里要带的身份 (token 和运营 token)
 */
public class AppUserInfo {
    private String token;
    private String operateToken;
    private String userID;
    private String userName;
    private String uRole;
    private String uRoleID;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOperateToken() {
        return operateToken;
    }

    public void setOperateToken(String operateToken) {
        this.operateToken = operateToken;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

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

    public String getuRoleID() {
        return uRoleID;
    }
}
