/*
 * Collects one answer: ids tying it to a project, score, order, task and template, plus the score,
 * a comment, several status strings and the attached files. Almost every member is a setter, and
 * isLibrary is the only field that can be read back.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

/**
 * 督导评估提交: 每道题一条
 */
public class SuperviseEvaluateCommitInfo {
    /**
     * The ids are boxed Integers, so an unset id stays null instead of 0.
     */
    private Integer projectId;
    private Integer scoreId;
    private String score;
    private Integer orderId;
    private Integer taskId;
    private String templateId;
    private String comment;
    private String isLibrary;
    private String nodeName;
    private String operate;
    private String isRectify;
    private String status;
    /**
     * Reuses the file item type nested in SuperviseTaskEvaluateInfo, so attachments keep that type
     * with no conversion; the list is held by reference.
     */
    private List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> attachmentList;

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setScoreId(Integer scoreId) {
        this.scoreId = scoreId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The only getter in the class.
     */
    public String getIsLibrary() {
        return isLibrary;
    }

    public void setIsLibrary(String isLibrary) {
        this.isLibrary = isLibrary;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public void setIsRectify(String isRectify) {
        this.isRectify = isRectify;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAttachmentList(List<SuperviseTaskEvaluateInfo.OneLevelListDTO.SuperviseTaskQuestionInfo.FileItem> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
