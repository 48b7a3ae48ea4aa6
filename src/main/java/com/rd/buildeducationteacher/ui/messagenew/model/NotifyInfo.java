/*
 * Carries one notice, question or approval item for list and detail screens: identifiers, titles,
 * content, detail links, times, several status strings and a local selection flag. Most accessors
 * are plain, but a few getters substitute defaults so callers get a value instead of null. Expire,
 * read status and level fall back to fixed strings. The push time falls back to the submit time,
 * which in turn falls back to today's date.
 */
package com.rd.buildeducationteacher.ui.messagenew.model;

import android.text.TextUtils;

import com.android.baseline.framework.model.BaseModel;
import com.android.baseline.widget.calendar.util.DateUtils;

public class NotifyInfo extends BaseModel {


    private String level;           //通知等级

    private String notifyStatus;         //用于区分是否已读

    private String recId;          //通知编号

    private String notifyID;

    private String title;

    private String time;

    private String pushTime;

    private String sendSubmitTime;

    private String notifyTitle;

    private String notifyContent;

    private String  notifyDetailUrl;

    private String   notifyDetailStatisticsUrl;

    private String notifyWriteStatus;

    private String  expire;

    private boolean   isSelected;

    private  String   recallStatus;

    private  String   auditStatus;

    public String getNotifyDetailStatisticsUrl() {
        return notifyDetailStatisticsUrl;
    }

    public void setNotifyDetailStatisticsUrl(String notifyDetailStatisticsUrl) {
        this.notifyDetailStatisticsUrl = notifyDetailStatisticsUrl;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either yields "0"; any other text,
     * e.g. "5", is returned as is.
     */
    public String getExpire() {
        return TextUtils.isEmpty(expire) ? "0" : expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getNotifyDetailUrl() {
        return notifyDetailUrl;
    }

    public void setNotifyDetailUrl(String notifyDetailUrl) {
        this.notifyDetailUrl = notifyDetailUrl;
    }

    /**
     * Reads the sendSubmitTime field directly, not through getSendSubmitTime, so when both times
     * are null the result is null rather than today's date; a pushTime of "" is returned as ""
     * since only null triggers the fallback.
     */
    public String getPushTime() {
                    return pushTime == null ? sendSubmitTime : pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    /**
     * Only null is replaced; the substitute is the current date in the pattern yyyy-MM-dd, so it
     * changes from day to day and carries no time of day.
     */
    public String getSendSubmitTime() {
        return sendSubmitTime == null ? DateUtils.getCurrentDate("yyyy-MM-dd") : sendSubmitTime;
    }

    public void setSendSubmitTime(String sendSubmitTime) {
        this.sendSubmitTime = sendSubmitTime;
    }

    public String getNotifyWriteStatus() {
        return notifyWriteStatus;
    }

    public void setNotifyWriteStatus(String notifyWriteStatus) {
        this.notifyWriteStatus = notifyWriteStatus;
    }

    /**
     * Unlike getExpire, only null becomes "0"; an empty string is returned unchanged.
     */
    public String getNotifyStatus() {
        return notifyStatus == null ? "0" : notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    /**
     * Null becomes the empty string so callers can compare or show the level without a null check.
     */
    public String getLevel() {
        return level == null ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRecallStatus() {
        return recallStatus;
    }

    public void setRecallStatus(String recallStatus) {
        this.recallStatus = recallStatus;
    }
}
