/*
 * A tab entry that can stand for either a section or a course column. It has separate id and name
 * pairs for each, and one instance may fill only one of the pairs.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 校区/栏目
 */
public class TabLayoutInfo extends BaseInfo implements Serializable {
    /**
     * The section pair and the column pair are independent, so unused fields stay null. A caller
     * should read the pair that matches the tab kind it built.
     */
    private String sectionID;
    private String sectionName;
    private String courseColumnId;
    private String courseColumnName;

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getCourseColumnId() {
        return courseColumnId;
    }

    public void setCourseColumnId(String courseColumnId) {
        this.courseColumnId = courseColumnId;
    }

    public String getCourseColumnName() {
        return courseColumnName;
    }

    public void setCourseColumnName(String courseColumnName) {
        this.courseColumnName = courseColumnName;
    }

}
