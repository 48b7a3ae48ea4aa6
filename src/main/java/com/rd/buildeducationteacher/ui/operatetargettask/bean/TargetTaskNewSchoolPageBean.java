/*
 * Holds one page of TargetTaskNewSchoolBean entries, with the current page number and the total
 * page count on the object itself.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;
import java.util.List;

public class TargetTaskNewSchoolPageBean implements Serializable {
    private int current;
    private int pages;
    /**
     * Null until set, and it has to be a serializable List implementation such as ArrayList for
     * the whole page to serialize.
     */
    private List<TargetTaskNewSchoolBean> records;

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

    public List<TargetTaskNewSchoolBean> getRecords() {
        return records;
    }

    public void setRecords(List<TargetTaskNewSchoolBean> records) {
        this.records = records;
    }

}
