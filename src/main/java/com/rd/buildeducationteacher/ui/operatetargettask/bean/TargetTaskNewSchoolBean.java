/*
 * Holds one progress entry: an int id, a name, and a doneValue kept as text, so any numeric use of
 * the done value needs parsing first.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;

/**
 * 新园进度
 */
public class TargetTaskNewSchoolBean implements Serializable {
    private int id;
    private String name;
    private String doneValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoneValue() {
        return doneValue;
    }

    public void setDoneValue(String doneValue) {
        this.doneValue = doneValue;
    }

}
