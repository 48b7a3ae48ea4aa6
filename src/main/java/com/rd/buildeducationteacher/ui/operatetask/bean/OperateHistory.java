/*
 * Holds one handling record of a task: its type, result and comment as text, a creation time as an
 * unparsed String, and a list of attachments given by name and path. The attachment class is
 * separate from OperateCompleteDTO.OperateAttachmentListBean and has no type field. Reusing
 * attachments across the two therefore copies only the name and path, and leaves type unset.
 */
package com.rd.buildeducationteacher.ui.operatetask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 任务办理记录
 */
public class OperateHistory implements Serializable {
    private String type;
    private String operateResult;
    private String comment;
    private String createTime;
    /**
     * Null until set; an empty list and null are different states, and callers have to handle
     * both.
     */
    private List<AttachmentsBean> attachments;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOperateResult() {
        return operateResult;
    }

    public void setOperateResult(String operateResult) {
        this.operateResult = operateResult;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public static class AttachmentsBean implements Serializable {
        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

    }
}
