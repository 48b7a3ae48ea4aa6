/*
 * Holds three strings, a notify ID, a notify type and a child ID, each with a plain getter and
 * setter.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 标记已读useNotify
 * **************************************************************
 */
public class MarkNotifyInfo  extends BaseInfo implements Serializable{
    private String notifyID ;
    private String notifyType;
    /**
     * childID starts as "" while the other two fields start null. An instance that is never given
     * a child therefore reads "" for childID, unless setChildID(null) is called.
     */
    private String childID = "";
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
    public String getChildID() {
        return childID;
    }
    public void setChildID(String childID) {
        this.childID = childID;
    }
}
