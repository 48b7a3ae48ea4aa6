/*
 * Plain holder for a teacher's profile: id, role, names, sex, phone, position, signature, avatar
 * address and the SchoolInfo they belong to. It has no logic, and each getter returns its field
 * unchanged, including null. It implements neither Serializable nor Parcelable, so it cannot go
 * into an Intent extra as is.
 */
package com.rd.buildeducationteacher.model;

public class TeacherInfo {
    /**
     * Nested school object; it stays null until setSchool is called.
     */
    private SchoolInfo school;
    private String userID;
    private String headAddress;
    private String uRole;
    private String sex;
    private String userName;
    private String englishName;
    private String userPhone;
    private String userPosition;
    private String signature;
    private String remarkName;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setURole(String uRole) {
        this.uRole = uRole;
    }

    public String getURole() {
        return this.uRole;
    }

    /**
     * The sex field is exposed under the property name userSex; accessor names, not the field
     * name, define the property.
     */
    public void setUserSex(String sex) {
        this.sex = sex;
    }

    /**
     * Returns null when unset, unlike UserInfo.getUserSex, which substitutes "0".
     */
    public String getUserSex() {
        return this.sex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getHeadAddress() {
        return this.headAddress;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getUserPosition() {
        return this.userPosition;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public SchoolInfo getSchool() {
        return this.school;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
