/*
 * Groups recipients under one scope name with two separate lists of ReceiptInfo; the lists are
 * stored and returned by reference with no null checks.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 回执(按范围分组)
 */
public class ReceiptListInfo extends BaseInfo implements Serializable {
    private String notifyScopeName;
    /**
     * The two lists are independent: setting one never touches the other, so a recipient can
     * appear in either, both or neither.
     */
    private List<ReceiptInfo> feedbackList;
    private List<ReceiptInfo> receiptList;

    public String getNotifyScopeName() {
        return notifyScopeName;
    }

    public void setNotifyScopeName(String notifyScopeName) {
        this.notifyScopeName = notifyScopeName;
    }

    public List<ReceiptInfo> getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(List<ReceiptInfo> feedbackList) {
        this.feedbackList = feedbackList;
    }

    public List<ReceiptInfo> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<ReceiptInfo> receiptList) {
        this.receiptList = receiptList;
    }

}
