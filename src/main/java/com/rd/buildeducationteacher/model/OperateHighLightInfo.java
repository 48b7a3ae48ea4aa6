/*
 * Carries six string fields on top of BaseInfo, each with a plain getter and setter; nothing is
 * parsed or validated here.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 督导亮点
 */
public class OperateHighLightInfo extends BaseInfo implements Serializable {
    private String parkName;
    private String supervisionTopic;
    private String templateName;
    private String highlights;
    /**
     * Stored as a String, so no numeric parsing or range check happens here; callers that compute
     * with it must parse it themselves.
     */
    private String score;
    /**
     * Free text like highlights; setting one of the two never changes the other.
     */
    private String joinReason;

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getSupervisionTopic() {
        return supervisionTopic;
    }

    public void setSupervisionTopic(String supervisionTopic) {
        this.supervisionTopic = supervisionTopic;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getJoinReason() {
        return joinReason;
    }

    public void setJoinReason(String joinReason) {
        this.joinReason = joinReason;
    }

}
