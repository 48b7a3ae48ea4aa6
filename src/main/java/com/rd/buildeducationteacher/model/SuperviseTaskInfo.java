/*
 * A plain data model for one supervision task as listed or shown. It holds the topic, method,
 * deadlines, totals, status flags and the publisher and receiver, plus two nested lists.
 * SupOrTaskHistory holds per-node scores with end times, and SuperviseRecord holds level and
 * suggestion entries with creation times. Every value is a String or a list with no parsing or
 * checks, so callers convert counts, scores and times themselves and must expect null.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 督导任务
 */
public class SuperviseTaskInfo extends BaseInfo implements Serializable {
    private String templateId;
    private String supervisionTopic;
    private String supervisionMethod;  // 1 远程督导
    private String iconName;
    private String jobName;
    private String parkName;
    /**
     * The send time and both deadlines are text. Comparing them as times needs a parse in whatever
     * format the source uses.
     */
    private String sendTime;
    private String parkDeadline;
    private String branchDeadline;
    /**
     * The question count and total score are text, so any arithmetic on them needs a parse and a
     * plan for null or malformed values.
     */
    private String totalQuestions;
    private String totalScore;
    /**
     * The status flags (status, isSupervise, groupAudit, branchAudit) are free text. Branching on
     * them means comparing strings exactly.
     */
    private String status;
    private String isSupervise;
    private String publishUser;
    private String receiver;
    private String groupAudit;
    private String branchAudit;
    /**
     * The per-node progress of the task. Each entry pairs a node name with a score and an end
     * time.
     */
    private List<SupOrTaskHistory> supOrTaskHistoryList;
    /**
     * The supervision records attached to the task. Each one holds a level, a suggestion and a
     * creation time.
     */
    private List<SuperviseRecord> superviseRecordsList;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSupervisionTopic() {
        return supervisionTopic;
    }

    public void setSupervisionTopic(String supervisionTopic) {
        this.supervisionTopic = supervisionTopic;
    }

    public String getSupervisionMethod() {
        return supervisionMethod;
    }

    public void setSupervisionMethod(String supervisionMethod) {
        this.supervisionMethod = supervisionMethod;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getParkDeadline() {
        return parkDeadline;
    }

    public void setParkDeadline(String parkDeadline) {
        this.parkDeadline = parkDeadline;
    }

    public String getBranchDeadline() {
        return branchDeadline;
    }

    public void setBranchDeadline(String branchDeadline) {
        this.branchDeadline = branchDeadline;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSupervise() {
        return isSupervise;
    }

    public void setIsSupervise(String isSupervise) {
        this.isSupervise = isSupervise;
    }

    public String getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(String publishUser) {
        this.publishUser = publishUser;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getGroupAudit() {
        return groupAudit;
    }

    public void setGroupAudit(String groupAudit) {
        this.groupAudit = groupAudit;
    }

    public String getBranchAudit() {
        return branchAudit;
    }

    public void setBranchAudit(String branchAudit) {
        this.branchAudit = branchAudit;
    }

    public List<SupOrTaskHistory> getSupOrTaskHistoryList() {
        return supOrTaskHistoryList;
    }

    public void setSupOrTaskHistoryList(List<SupOrTaskHistory> supOrTaskHistoryList) {
        this.supOrTaskHistoryList = supOrTaskHistoryList;
    }

    public List<SuperviseRecord> getSuperviseRecordsList() {
        return superviseRecordsList;
    }

    public void setSuperviseRecordsList(List<SuperviseRecord> superviseRecordsList) {
        this.superviseRecordsList = superviseRecordsList;
    }

    public static class SupOrTaskHistory implements Serializable {
        private String nodeName;
        private String score;
        private String endTime;

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

    }

    public static class SuperviseRecord implements Serializable {
        private String level;
        private String suggestion;
        private String createTime;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

    }
}
