/*
 * Models a parent's card as shown for a child: identity, names, relationship, avatar, phone, memo
 * name, activation flag and further contact numbers. The relationship is held twice, as a plain
 * string and as a nested RelationshipOutData that carries only a picture URL. Extra phone numbers
 * live in a list of ChildParentContact beside the main phone field. All members are plain
 * accessors with no checks, so any field, the nested object or the list may be null.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 宝贝家长名片
 */
public class ChildParent extends BaseInfo implements Serializable {
    private String parentId;
    private String parentName;
    private String studentName;
    private String relationship;
    /**
     * Holds the relationship picture only through its picUrl. Callers must null-check this object
     * before calling getPicUrl.
     */
    private RelationshipOutData relationshipOutData;
    private String headUrl;
    private String phone;
    private String memoName;
    private String activation;  // 1 已开通
    /**
     * Holds numbers besides phone. The setter stores the caller's list reference itself, so later
     * changes to that list show up here.
     */
    private List<ChildParentContact> contact;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public RelationshipOutData getRelationshipOutData() {
        return relationshipOutData;
    }

    public void setRelationshipOutData(RelationshipOutData relationshipOutData) {
        this.relationshipOutData = relationshipOutData;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getActivation() {
        return activation;
    }

    public void setActivation(String activation) {
        this.activation = activation;
    }

    public List<ChildParentContact> getContact() {
        return contact;
    }

    public void setContact(List<ChildParentContact> contact) {
        this.contact = contact;
    }

    /**
     * Static, nested and Serializable, so it is written along with the enclosing card when that
     * card is serialized.
     */
    public static class RelationshipOutData implements Serializable {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

    }
}
