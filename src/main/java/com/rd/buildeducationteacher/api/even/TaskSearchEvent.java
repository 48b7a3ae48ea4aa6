/*
 * Carries a search text, three label strings and an optional task status. All five are plain
 * strings with setters, and the class does no filtering itself.
 */
package com.rd.buildeducationteacher.api.even;

public class TaskSearchEvent {
    private String searchContent;
    private String companyLabel;
    private String schoolLabel;
    private String positionLabel;
    /**
     * Only the five-argument constructor sets this; after the four-argument one it is null until
     * setTaskStatus is called.
     */
    private String taskStatus;

    /**
     * Stores the four arguments as given, so null or empty strings are kept unchanged and readers
     * must decide what an empty filter means.
     */
    public TaskSearchEvent(String searchContent, String companyLabel, String schoolLabel, String positionLabel) {
        this.searchContent = searchContent;
        this.companyLabel = companyLabel;
        this.schoolLabel = schoolLabel;
        this.positionLabel = positionLabel;
    }

    /**
     * Works like the four-argument form and also sets taskStatus.
     */
    public TaskSearchEvent(String searchContent, String companyLabel, String schoolLabel, String positionLabel, String taskStatus) {
        this.searchContent = searchContent;
        this.companyLabel = companyLabel;
        this.schoolLabel = schoolLabel;
        this.positionLabel = positionLabel;
        this.taskStatus = taskStatus;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getCompanyLabel() {
        return companyLabel;
    }

    public void setCompanyLabel(String companyLabel) {
        this.companyLabel = companyLabel;
    }

    public String getSchoolLabel() {
        return schoolLabel;
    }

    public void setSchoolLabel(String schoolLabel) {
        this.schoolLabel = schoolLabel;
    }

    public String getPositionLabel() {
        return positionLabel;
    }

    public void setPositionLabel(String positionLabel) {
        this.positionLabel = positionLabel;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
