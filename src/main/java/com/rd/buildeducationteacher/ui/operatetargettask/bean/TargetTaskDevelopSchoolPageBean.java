/*
 * Holds one page of TargetTaskDevelopSchoolBean records, together with the current page number and
 * the total page count, stored directly on the object.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;
import java.util.List;

public class TargetTaskDevelopSchoolPageBean implements Serializable {
    /**
     * Both counters are ints that default to 0, and no check relates them.
     */
    private int current;
    private int pages;
    private List<TargetTaskDevelopSchoolBean> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<TargetTaskDevelopSchoolBean> getRecords() {
        return records;
    }

    public void setRecords(List<TargetTaskDevelopSchoolBean> records) {
        this.records = records;
    }

}
