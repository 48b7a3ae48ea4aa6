/*
 * Holds one page of InfectiousDiseaseBean records behind an extra wrapper: the page number, page
 * count and record list live in the nested ListBean reached through getList(), not on this class.
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean;

import java.io.Serializable;
import java.util.List;

public class InfectiousDiseasePageBean implements Serializable {
    /**
     * Null until set, so getList().getRecords() throws a NullPointerException when no ListBean was
     * assigned.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Also Serializable, because serializing the outer bean also writes this object as one of its
     * fields.
     */
    public static class ListBean implements Serializable {
        private int current;
        private int pages;
        private List<InfectiousDiseaseBean> records;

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

        public List<InfectiousDiseaseBean> getRecords() {
            return records;
        }

        public void setRecords(List<InfectiousDiseaseBean> records) {
            this.records = records;
        }

    }
}
