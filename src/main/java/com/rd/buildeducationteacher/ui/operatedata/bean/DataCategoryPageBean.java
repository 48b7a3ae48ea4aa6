/*
 * Holds one page of DataCategoryBean records along with the int fields current and pages. records
 * stays null until it is set, so check it before iterating; each record is Serializable too, so
 * the page serializes together with its records.
 */
package com.rd.buildeducationteacher.ui.operatedata.bean;

import java.io.Serializable;
import java.util.List;

public class DataCategoryPageBean implements Serializable {
    private int current;
    private int pages;
    private List<DataCategoryBean> records;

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

    public List<DataCategoryBean> getRecords() {
        return records;
    }

    public void setRecords(List<DataCategoryBean> records) {
        this.records = records;
    }

}
