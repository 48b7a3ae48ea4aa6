/*
 * Holds a school's ids and names plus two face-recognition flags, all as strings with plain
 * accessors over BaseInfo.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 学校
 */
public class SchoolInfo extends BaseInfo implements Serializable {
    private String schoolID;
    private String schoolName;
    /**
     * A separate value from schoolID; nothing here derives one from the other.
     */
    private String orgId;
    private String uRoleID;
    private String className;
    /**
     * Compared as text, so only the exact string carries the meaning given in the comment.
     */
    private String faceStatus;  // 1 开通人脸
    /**
     * Any value other than "1", null included, falls into the second case named in the comment.
     */
    private String faceType;  // 1 IO, 其它 HK

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getuRoleID() {
        return uRoleID;
    }

    public void setuRoleID(String uRoleID) {
        this.uRoleID = uRoleID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(String faceStatus) {
        this.faceStatus = faceStatus;
    }

    public String getFaceType() {
        return faceType;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

}
