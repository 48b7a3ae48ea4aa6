/*
 * Holds one page of TargetTaskDetailsBean records, each of which may carry its own childList,
 * along with the current page number and the page count.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;
import java.util.List;

public class TargetTaskPageBean implements Serializable {
    private int current;
    private int pages;
    /**
     * current and pages are ints that default to 0, and nothing here relates them to the size of
     * records.
     */
    private List<TargetTaskDetailsBean> records;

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

    public List<TargetTaskDetailsBean> getRecords() {
        return records;
    }

    public void setRecords(List<TargetTaskDetailsBean> records) {
        this.records = records;
    }

}
