/*
 * Carries the details of one address-book contact: name, role, remark name, avatar address,
 * relationship to a child, and that child's ChildInfo. All fields go through plain accessors with
 * no validation, so any of them may be null.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 通讯录联系人详情
 */
public class AddressBookDetail extends BaseInfo implements Serializable {
    private String userName;
    private String uRole;
    /**
     * Held separately from userName; the class does not choose between the two.
     */
    private String remarkName;
    private String headAddress;
    private String childRelationship;
    private ChildInfo childInfo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The accessor names keep the lower-case u of the field, as getuRole and setuRole.
     */
    public String getuRole() {
        return uRole;
    }

    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getChildRelationship() {
        return childRelationship;
    }

    public void setChildRelationship(String childRelationship) {
        this.childRelationship = childRelationship;
    }

    public ChildInfo getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(ChildInfo childInfo) {
        this.childInfo = childInfo;
    }

}
