/*
 * Holds one data category, an int id and a text summary; being Serializable, it can be put into an
 * Intent extra or a Bundle.
 */
package com.rd.buildeducationteacher.ui.operatedata.bean;

import java.io.Serializable;

/**
 * 资料分类
 */
public class DataCategoryBean implements Serializable {
    private int id;
    private String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
