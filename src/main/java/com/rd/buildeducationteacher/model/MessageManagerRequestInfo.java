/*
 * Write-only request body: three string fields with setters only, so the values are read out only
 * through serialization.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 管理端标记已读的请求体; notifyList 为消息列表的 JSON 字符串
 */
public class MessageManagerRequestInfo implements Serializable {
    private String userID;
    private String uRole;
    /**
     * The caller must build this string before setting it, because no conversion from a list
     * happens here.
     */
    private String notifyList;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public void setNotifyList(String notifyList) {
        this.notifyList = notifyList;
    }
}
