/*
 * Holds the unread summary for four message categories (system notices, notices, questions and
 * approvals), each as a NotifyInfo entry paired with a badge count. MessagePresenter casts the
 * data of the getNotifyUnreadCount response to this type and passes it to its message view, which
 * reads its badges and previews from it. Nothing is computed here: every getter returns its field
 * unchanged, including null.
 */
package com.rd.buildeducationteacher.ui.messagenew.model;

import com.android.baseline.framework.model.BaseModel;

public class MessageInfo extends BaseModel {


    /**
     * Each NotifyInfo field pairs by name with a badge-count String below, e.g. question with
     * questionBadgeCount.
     */
    private NotifyInfo systemNotify;
    private NotifyInfo notify;
    private NotifyInfo question;
    private NotifyInfo approve;
    /**
     * Counts are Strings with no default, so a caller needing a number must parse them and handle
     * null or non-numeric text itself.
     */
    private String systemNotifyBadgeCount;
    private String notifyBadgeCount;
    private String questionBadgeCount;
    private String approveBadgeCount;

    public NotifyInfo getSystemNotify() {
        return systemNotify;
    }

    public void setSystemNotify(NotifyInfo systemNotify) {
        this.systemNotify = systemNotify;
    }

    public NotifyInfo getNotify() {
        return notify;
    }

    public void setNotify(NotifyInfo notify) {
        this.notify = notify;
    }

    public NotifyInfo getQuestion() {
        return question;
    }

    public void setQuestion(NotifyInfo question) {
        this.question = question;
    }

    public NotifyInfo getApprove() {
        return approve;
    }

    public void setApprove(NotifyInfo approve) {
        this.approve = approve;
    }

    public String getSystemNotifyBadgeCount() {
        return systemNotifyBadgeCount;
    }

    public void setSystemNotifyBadgeCount(String systemNotifyBadgeCount) {
        this.systemNotifyBadgeCount = systemNotifyBadgeCount;
    }

    public String getNotifyBadgeCount() {
        return notifyBadgeCount;
    }

    public void setNotifyBadgeCount(String notifyBadgeCount) {
        this.notifyBadgeCount = notifyBadgeCount;
    }

    public String getQuestionBadgeCount() {
        return questionBadgeCount;
    }

    public void setQuestionBadgeCount(String questionBadgeCount) {
        this.questionBadgeCount = questionBadgeCount;
    }

    public String getApproveBadgeCount() {
        return approveBadgeCount;
    }

    public void setApproveBadgeCount(String approveBadgeCount) {
        this.approveBadgeCount = approveBadgeCount;
    }
}
