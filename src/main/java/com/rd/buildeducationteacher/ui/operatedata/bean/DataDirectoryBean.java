/*
 * A directory node whose child list holds nodes of the same type, so nodes form a tree of any
 * depth.
 */
package com.rd.buildeducationteacher.ui.operatedata.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资料目录
 */
public class DataDirectoryBean implements Serializable {
    private int id;
    private String directoryName;
    /**
     * child stays null until it is set, so walking the tree needs a null check at every level.
     */
    private List<DataDirectoryBean> child;

    @Override
    public String toString() {
        // The name is the display text wherever this object is turned into a string, for example
        // by a list adapter that calls toString; a null name shows as empty rather than "null".
        return directoryName == null ? "" : directoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public List<DataDirectoryBean> getChild() {
        return child;
    }

    public void setChild(List<DataDirectoryBean> child) {
        this.child = child;
    }

}
