/*
 * Mail entry holding a title, body, submit date, read status, reply text and a list of URLs. It is
 * exposed through plain getters and setters that do no validation.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 园长信箱邮件
 */
public class MailBoxInfo extends BaseInfo implements Serializable {
    private String id;
    private String title;
    private String text;
    private String submitDate;
    private String readStatus;  // 0 未读 1 已读 2 已回复
    /**
     * Reply text is independent of readStatus, and storing a reply does not move the status to
     * "2".
     */
    private String replyText;
    /**
     * setUrls keeps the caller's list reference rather than a copy, and the field may be null
     * because nothing initialises it.
     */
    private List<String> urls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

}
