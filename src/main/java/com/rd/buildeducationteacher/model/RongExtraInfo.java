/*
 * Holds three extra values, of which only groupName can be read back; the other two have setters
 * only.
 */
package com.rd.buildeducationteacher.model;

/**
 * 融云消息的附加信息(JSON): 免打扰标记、群名称、推送扩展
 */
public class RongExtraInfo {
    private String em_ignore_notification;
    private String groupName;
    /**
     * A nested RongEmApnsExInfo held by reference, so later changes to that object show through
     * here.
     */
    private RongEmApnsExInfo em_apns_ext;

    public void setEm_ignore_notification(String em_ignore_notification) {
        this.em_ignore_notification = em_ignore_notification;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setEm_apns_ext(RongEmApnsExInfo em_apns_ext) {
        this.em_apns_ext = em_apns_ext;
    }
}
