/*
 * Holds one page of SchoolDutyInsuranceBean results, with the page number and page count directly
 * on the object rather than in a nested wrapper as in InfectiousDiseasePageBean.
 */
package com.rd.buildeducationteacher.ui.operateinsurance.bean;

import java.io.Serializable;
import java.util.List;

public class SchoolDutyInsurancePageBean implements Serializable {
    /**
     * Both ints default to 0 when never set, and nothing checks current against pages.
     */
    private int current;
    private int pages;
    private List<SchoolDutyInsuranceBean> records;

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

    public List<SchoolDutyInsuranceBean> getRecords() {
        return records;
    }

    public void setRecords(List<SchoolDutyInsuranceBean> records) {
        this.records = records;
    }

}
