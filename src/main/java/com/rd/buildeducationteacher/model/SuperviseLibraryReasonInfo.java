/*
 * Holds sixteen values describing a question: its score and ids, names for the project, template,
 * organization and park, the reason and the level. Each value has a setter and none has a getter,
 * so nothing in this class reads them back.
 */
package com.rd.buildeducationteacher.model;

/**
 * 题目加入亮点库的理由
 */
public class SuperviseLibraryReasonInfo {
    private String highlights;
    /**
     * Text, unlike scoreId, so no numeric check applies to it.
     */
    private String score;
    /**
     * scoreId, projectId and orderId are boxed Integers and stay null if not set, while every
     * other field is a String.
     */
    private Integer scoreId;
    private String libraryType;
    private String projectName;
    private Integer projectId;
    private Integer orderId;
    private String joinReason;
    private String userName;
    private String templateId;
    /**
     * Each name sits beside its id (template, org, park); setting one never fills the other, so
     * both must be set.
     */
    private String templateName;
    private String orgId;
    private String orgName;
    private String parkId;
    private String parkName;
    private String level;

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreId(Integer scoreId) {
        this.scoreId = scoreId;
    }

    public void setLibraryType(String libraryType) {
        this.libraryType = libraryType;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setJoinReason(String joinReason) {
        this.joinReason = joinReason;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
