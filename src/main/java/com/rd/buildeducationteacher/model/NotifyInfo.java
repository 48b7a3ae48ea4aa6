/*
 * Holds one notification entry: its content, send, timing, audit and recall state, the related
 * child, and two local UI flags. The defaulting getters apply their fallback on each read, while
 * the matching setters store whatever is passed, null included. getPushTime and getSendSubmitTime
 * both read the sendSubmitTime field but treat null differently, so their results can disagree.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通知/问卷/校长信箱消息. Several getters substitute defaults for missing values (see each getter).
 */
public class NotifyInfo extends BaseInfo implements Serializable {
    private String notifyID;
    private String recId;
    private String title;
    private String time;
    private String level;  // 通知等级
    private String notifyType;
    private String notifyTitle;
    private String notifyContent;
    private String notifyDetailUrl;
    private String notifyDetailStatisticsUrl;
    private String notifyStatus;  // 是否已读 0 未读
    private String notifyWriteStatus;  // 是否已填 0 未填
    private String notifyUserName;
    private String notifyUserPosition;
    private String notifySignerInfor;
    private String receiverName;
    private String pushTime;
    private String sendStatus;
    /**
     * For example, when pushTime and sendSubmitTime are both null, getPushTime returns null while
     * getSendSubmitTime returns today's date.
     */
    private String sendSubmitTime;
    private String timingStatus;
    private String timingNotifyTime;
    private String auditStatus;
    private String auditAdvice;
    private String auditSubmitTime;
    private String auditUserName;
    private String auditUserPosition;
    private String recallStatus;
    /**
     * Stored as given, and the "0" default exists only in getExpire. Java serialization of this
     * object therefore writes the raw field, not the getter's default.
     */
    private String expire;
    private ChildInfo child;
    private boolean isChecked;  // 本地: 编辑时是否勾选
    /**
     * Kept separate from isChecked, and the two flags are set independently.
     */
    private boolean isSelected;

    /**
     * Null becomes the empty string, so string comparisons on the level never throw.
     */
    public String getLevel() {
        return level == null ? "" : level;
    }

    /**
     * Null becomes "0" (unread).
     */
    public String getNotifyStatus() {
        return notifyStatus == null ? "0" : notifyStatus;
    }

    /**
     * Same value as getNotifyWriteStatus ("1" filled in), kept for callers that use this name.
     */
    public String isNotifyWriteStatus() {
        return notifyWriteStatus;
    }

    /**
     * Falls back to the raw sendSubmitTime field; null when both are null.
     */
    public String getPushTime() {
        return pushTime == null ? sendSubmitTime : pushTime;
    }

    /**
     * Only null is replaced, by the current date formatted as "yyyy-MM-dd".
     */
    public String getSendSubmitTime() {
        // A new SimpleDateFormat is built on every call, and the date comes from the device clock
        // in the default time zone at that moment. Two calls made around midnight can therefore
        // return different dates.
        return sendSubmitTime == null
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())
                : sendSubmitTime;
    }

    /**
     * Null or empty reads as "0", so the result is never null or empty.
     */
    public String getExpire() {
        // Unlike getLevel, an empty value is also mapped here. For example, a null or empty expire
        // gives "0", while "1" is returned unchanged.
        return expire == null || expire.isEmpty() ? "0" : expire;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * No default is applied, so a null type reaches callers as null.
     */
    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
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

    public String getNotifyDetailStatisticsUrl() {
        return notifyDetailStatisticsUrl;
    }

    public void setNotifyDetailStatisticsUrl(String notifyDetailStatisticsUrl) {
        this.notifyDetailStatisticsUrl = notifyDetailStatisticsUrl;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    /**
     * Unlike getNotifyStatus, no default is applied here, so a missing value reads as null.
     */
    public String getNotifyWriteStatus() {
        return notifyWriteStatus;
    }

    public void setNotifyWriteStatus(String notifyWriteStatus) {
        this.notifyWriteStatus = notifyWriteStatus;
    }

    public String getNotifyUserName() {
        return notifyUserName;
    }

    public void setNotifyUserName(String notifyUserName) {
        this.notifyUserName = notifyUserName;
    }

    public String getNotifyUserPosition() {
        return notifyUserPosition;
    }

    public void setNotifyUserPosition(String notifyUserPosition) {
        this.notifyUserPosition = notifyUserPosition;
    }

    public String getNotifySignerInfor() {
        return notifySignerInfor;
    }

    public void setNotifySignerInfor(String notifySignerInfor) {
        this.notifySignerInfor = notifySignerInfor;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * A non-null push time hides sendSubmitTime from getPushTime, and setting null brings the
     * fallback back.
     */
    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * Also changes what getPushTime returns whenever pushTime is null.
     */
    public void setSendSubmitTime(String sendSubmitTime) {
        this.sendSubmitTime = sendSubmitTime;
    }

    public String getTimingStatus() {
        return timingStatus;
    }

    public void setTimingStatus(String timingStatus) {
        this.timingStatus = timingStatus;
    }

    public String getTimingNotifyTime() {
        return timingNotifyTime;
    }

    public void setTimingNotifyTime(String timingNotifyTime) {
        this.timingNotifyTime = timingNotifyTime;
    }

    /**
     * The audit status, advice, time and user fields are independent strings, and nothing keeps
     * them consistent with each other.
     */
    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditAdvice() {
        return auditAdvice;
    }

    public void setAuditAdvice(String auditAdvice) {
        this.auditAdvice = auditAdvice;
    }

    public String getAuditSubmitTime() {
        return auditSubmitTime;
    }

    public void setAuditSubmitTime(String auditSubmitTime) {
        this.auditSubmitTime = auditSubmitTime;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getAuditUserPosition() {
        return auditUserPosition;
    }

    public void setAuditUserPosition(String auditUserPosition) {
        this.auditUserPosition = auditUserPosition;
    }

    public String getRecallStatus() {
        return recallStatus;
    }

    public void setRecallStatus(String recallStatus) {
        this.recallStatus = recallStatus;
    }

    /**
     * Null or empty values are accepted here and only mapped to "0" when read.
     */
    public void setExpire(String expire) {
        this.expire = expire;
    }

    /**
     * May be null, and nothing here links it to receiverName.
     */
    public ChildInfo getChild() {
        return child;
    }

    public void setChild(ChildInfo child) {
        this.child = child;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
