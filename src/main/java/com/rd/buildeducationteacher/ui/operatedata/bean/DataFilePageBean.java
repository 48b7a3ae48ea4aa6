/*
 * Has the same shape as DataCategoryPageBean but holds DataFileBean records: current and pages
 * ints and a records list that is null until set.
 */
package com.rd.buildeducationteacher.ui.operatedata.bean;

import java.io.Serializable;
import java.util.List;

public class DataFilePageBean implements Serializable {
    private int current;
    private int pages;
    private List<DataFileBean> records;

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

    public List<DataFileBean> getRecords() {
        return records;
    }

    public void setRecords(List<DataFileBean> records) {
        this.records = records;
    }

}
