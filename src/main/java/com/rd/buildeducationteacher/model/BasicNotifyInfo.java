/*
 * Carries the identifiers of one notification as three strings, its ID, its type and a child ID,
 * with no validation or defaults.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * @description 通知的一些基本信息
 */
public class BasicNotifyInfo extends BaseInfo implements Serializable {
    private String notifyID;
    private String notifyType;
    private String childID;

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

    public BasicNotifyInfo() {
        super();
    }

    /**
     * Sets all three fields at once, while the no-argument constructor leaves them null for the
     * setters to fill later.
     */
    public BasicNotifyInfo(String notifyID, String notifyType,String childID) {
        this.notifyID = notifyID;
        this.notifyType = notifyType;
        this.childID=childID;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }
}
