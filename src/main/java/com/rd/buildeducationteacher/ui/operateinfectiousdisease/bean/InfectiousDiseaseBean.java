/*
 * Holds one infectious disease report as read back. It covers where the report came from (company,
 * campus and class, each as a label and a name), the disease, level and report status as
 * label/value pairs, the texts entered, who reported it and when, the feedback, the attached files
 * and a history of comments and measures. Nested static classes model the pairs, files and history
 * entries, and each is Serializable, so the whole report, lists included, can be serialized at
 * once. Fields start at Java defaults: 0 for id and size, null for all others.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 传染病上报
 */
public class InfectiousDiseaseBean implements Serializable {
    /**
     * id is a primitive int, so an unset id reads as 0; InfectiousDiseaseDTO uses a nullable
     * Integer instead.
     */
    private int id;
    /**
     * Company, campus and class each come as a label plus a name in two separate strings; nothing
     * here keeps the two halves of a pair consistent.
     */
    private String companyLabel;
    private String companyName;
    private String campusLabel;
    private String campusName;
    private String classLabel;
    private String className;
    /**
     * These three fields are objects holding a label and a value, whereas in InfectiousDiseaseDTO
     * contagionName and level are plain strings.
     */
    private ContagionNameBean contagionName;
    private LevelBean level;
    private ReportStatusBean reportStatus;
    /**
     * sickNum is kept as text, so any arithmetic on it needs a parse, which fails on non-numeric
     * input.
     */
    private String sickNum;
    private String reason;
    private String measure;
    private String moreExplain;
    private String reportName;
    /**
     * Report and feedback times are plain strings; this class enforces and parses no format.
     */
    private String reportTime;
    private String feedbackTime;
    private String feedbackCondition;
    /**
     * fileList and historyList stay null until they are set, so code that iterates them needs a
     * null check.
     */
    private List<FileListBean> fileList;
    private List<HistoryListBean> historyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyLabel() {
        return companyLabel;
    }

    public void setCompanyLabel(String companyLabel) {
        this.companyLabel = companyLabel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCampusLabel() {
        return campusLabel;
    }

    public void setCampusLabel(String campusLabel) {
        this.campusLabel = campusLabel;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getClassLabel() {
        return classLabel;
    }

    public void setClassLabel(String classLabel) {
        this.classLabel = classLabel;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ContagionNameBean getContagionName() {
        return contagionName;
    }

    public void setContagionName(ContagionNameBean contagionName) {
        this.contagionName = contagionName;
    }

    public LevelBean getLevel() {
        return level;
    }

    public void setLevel(LevelBean level) {
        this.level = level;
    }

    public ReportStatusBean getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(ReportStatusBean reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getSickNum() {
        return sickNum;
    }

    public void setSickNum(String sickNum) {
        this.sickNum = sickNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getMoreExplain() {
        return moreExplain;
    }

    public void setMoreExplain(String moreExplain) {
        this.moreExplain = moreExplain;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getFeedbackCondition() {
        return feedbackCondition;
    }

    public void setFeedbackCondition(String feedbackCondition) {
        this.feedbackCondition = feedbackCondition;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public List<HistoryListBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryListBean> historyList) {
        this.historyList = historyList;
    }

    /**
     * Four nested classes have this same label/value shape: this one, LevelBean, ReportStatusBean
     * and StatusBean. They are separate types, so an object of one cannot be assigned to a field
     * of another.
     */
    public static class ContagionNameBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    public static class LevelBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    public static class ReportStatusBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * One attached file: display name, path, a second path named pdfPath, a type string and a
     * size; the class is static, so it needs no enclosing report object.
     */
    public static class FileListBean implements Serializable {
        private String name;
        private String path;
        private String pdfPath;
        private String fileType;
        /**
         * size is a long, so values beyond the int range fit; it reads 0 until it is set.
         */
        private long size;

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

        public String getPdfPath() {
            return pdfPath;
        }

        public void setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

    }

    /**
     * One history entry: a comment and a measure, each with its own time string, a status pair and
     * a file list that reuses FileListBean.
     */
    public static class HistoryListBean implements Serializable {
        private String comment;
        private String commentTime;
        private String measure;
        private String measureTime;
        private StatusBean status;
        /**
         * historyFileList is separate from the report-level fileList and stays null until it is
         * set.
         */
        private List<FileListBean> historyFileList;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getMeasure() {
            return measure;
        }

        public void setMeasure(String measure) {
            this.measure = measure;
        }

        public String getMeasureTime() {
            return measureTime;
        }

        public void setMeasureTime(String measureTime) {
            this.measureTime = measureTime;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public List<FileListBean> getHistoryFileList() {
            return historyFileList;
        }

        public void setHistoryFileList(List<FileListBean> historyFileList) {
            this.historyFileList = historyFileList;
        }

    }

    /**
     * The label/value pair used for the status of each history entry.
     */
    public static class StatusBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
