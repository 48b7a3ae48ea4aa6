/*
 * Carries the fields sent when an infectious disease report is filed or filed again, in a flatter
 * shape than InfectiousDiseaseBean. The disease and level are single strings here, and the file
 * list reuses InfectiousDiseaseBean.FileListBean. Its fields are filled through setters before it
 * is sent.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 传染病上报/重新上报提交的数据
 */
public class InfectiousDiseaseDTO implements Serializable {
    /**
     * id is a boxed Integer, so it stays null until setId is called; the bean's int id would
     * default to 0 instead.
     */
    private Integer id;
    private String companyLabel;
    private String companyName;
    private String campusLabel;
    private String campusName;
    private String classLabel;
    private String className;
    /**
     * contagionName and level each take one string where InfectiousDiseaseBean holds a label/value
     * object; the caller decides which part goes here.
     */
    private String contagionName;
    private String moreExplain;
    private String sickNum;
    private String level;
    private String reason;
    private String measure;
    /**
     * id, className, type, reportUser and fileList have setters but no getters, so Java code can
     * write them but can read them back only through reflection-based mapping or serialization.
     */
    private String type;
    private String reportName;
    private String reportUser;
    /**
     * The elements are the same FileListBean type the report bean uses, so a report's files can be
     * placed here without conversion.
     */
    private List<InfectiousDiseaseBean.FileListBean> fileList;

    public void setId(Integer id) {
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

    public void setClassName(String className) {
        this.className = className;
    }

    public String getContagionName() {
        return contagionName;
    }

    public void setContagionName(String contagionName) {
        this.contagionName = contagionName;
    }

    public String getMoreExplain() {
        return moreExplain;
    }

    public void setMoreExplain(String moreExplain) {
        this.moreExplain = moreExplain;
    }

    public String getSickNum() {
        return sickNum;
    }

    public void setSickNum(String sickNum) {
        this.sickNum = sickNum;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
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

    public void setType(String type) {
        this.type = type;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportUser(String reportUser) {
        this.reportUser = reportUser;
    }

    public void setFileList(List<InfectiousDiseaseBean.FileListBean> fileList) {
        this.fileList = fileList;
    }
}
