/*
 * An immutable pair of an id and a name, both fixed by the constructor, with no setters and no
 * null checks.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 应用入口 (older all-apps grid): its id and name.
 */
public class SchoolHeadInfo implements Serializable {
    private String headID;
    private String headName;

    public SchoolHeadInfo(String headID, String headName) {
        this.headID = headID;
        this.headName = headName;
    }

    public String getHeadID() {
        return headID;
    }

    public String getHeadName() {
        return headName;
    }
}
