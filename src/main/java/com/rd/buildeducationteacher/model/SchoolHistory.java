/*
 * Adds to BaseInfo a dossier id, which can be read and set, and a school name and class name,
 * which can only be read.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 历史学籍
 */
public class SchoolHistory extends BaseInfo implements Serializable {
    private String dossierID;

    public String getDossierID() {
        return dossierID;
    }

    public void setDossierID(String dossierID) {
        this.dossierID = dossierID;
    }


    /**
     * There are no setters, so these two fields stay null unless filled from outside this class.
     */
    private String schoolName;
    private String className;

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }
}
