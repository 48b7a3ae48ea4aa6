/*
 * Request parameter object with setters for user, role, notify ID and types, plus three lists.
 * Only idList has a getter, the class does not implement Serializable, and any field left unset
 * stays null.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * 消息操作(已读、删除、取消关注、提醒)的请求参数, 以 JSON 发给服务端
 */
public class MessageRequestInfo {
    private String userID;
    private String uRole;
    private String notifyID;
    private String notifyType;
    private String deleteNotifyType;
    private String sendRemindType;
    private List<String> idList;
    /**
     * Accepts a list of any element type, so its serialized shape depends entirely on what the
     * caller passes.
     */
    private List<?> notifyList;
    private List<ReceiptInfo> userList;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setDeleteNotifyType(String deleteNotifyType) {
        this.deleteNotifyType = deleteNotifyType;
    }

    public void setSendRemindType(String sendRemindType) {
        this.sendRemindType = sendRemindType;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    /**
     * Returns the stored reference rather than a copy, so changes made through it alter the
     * request.
     */
    public List<String> getIdList() {
        return idList;
    }

    public void setNotifyList(List<?> notifyList) {
        this.notifyList = notifyList;
    }

    public void setUserList(List<ReceiptInfo> userList) {
        this.userList = userList;
    }
}
