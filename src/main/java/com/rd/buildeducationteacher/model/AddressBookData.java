/*
 * Wraps one address book row, which can be a class, a child, a parent, a staff group or a staff
 * member. Each constructor stores one payload and sets type to the matching constant, so code
 * reading a row checks getType and then uses the one getter that is filled. The setters can change
 * any field, including type, without keeping the two in step.
 */
package com.rd.buildeducationteacher.model;

/**
 * 通讯录显示
 *
 */

public class AddressBookData {
    /**
     * These type codes run from 1 to 5, one per constructor; any other value can only come from
     * setType.
     */
    public static final int TYPE_CLASS = 1;
    public static final int TYPE_CHILD = 2;
    public static final int TYPE_PARENT = 3;
    public static final int TYPE_COLLOEAGUE_DEPT = 4;  //教职工组别
    public static final int TYPE_COLLOEAGUE = 5;   //教职工列表

    private ClassInfo classInfo;
    private ChildInfo childInfo;
    private ParentInfo parentInfo;
    /**
     * This value decides which payload field holds data; the other payload fields stay null after
     * construction.
     */
    private int type;
    private ColleagueInfo colleagueInfo;
    private ColleagueItemInfo colleagueItemInfo;

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public ChildInfo getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(ChildInfo childInfo) {
        this.childInfo = childInfo;
    }

    public ParentInfo getParentInfo() {
        return parentInfo;
    }

    public void setParentInfo(ParentInfo parentInfo) {
        this.parentInfo = parentInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ColleagueInfo getColleagueInfo() {
        return colleagueInfo;
    }

    public void setColleagueInfo(ColleagueInfo colleagueInfo) {
        this.colleagueInfo = colleagueInfo;
    }

    public ColleagueItemInfo getColleagueItemInfo() {
        return colleagueItemInfo;
    }

    public void setColleagueItemInfo(ColleagueItemInfo colleagueItemInfo) {
        this.colleagueItemInfo = colleagueItemInfo;
    }

    /**
     * Each constructor sets the payload and its type together. For example, new
     * AddressBookData(classInfo) gives type 1 with the child, parent and colleague fields null.
     */
    public AddressBookData(ClassInfo classInfo) {
        this.classInfo = classInfo;
        type = TYPE_CLASS;
    }

    public AddressBookData(ChildInfo childInfo) {
        this.childInfo = childInfo;
        type = TYPE_CHILD;
    }

    public AddressBookData(ParentInfo parentInfo) {
        this.parentInfo = parentInfo;
        type = TYPE_PARENT;
    }

    public AddressBookData(ColleagueInfo colleagueInfo) {
        this.colleagueInfo = colleagueInfo;
        type = TYPE_COLLOEAGUE_DEPT;
    }

    /**
     * ColleagueItemInfo rows get type 5, while ColleagueInfo rows get type 4, so the two colleague
     * constructors must not be mixed up.
     */
    public AddressBookData(ColleagueItemInfo colleagueItemInfo) {
        this.colleagueItemInfo = colleagueItemInfo;
        type = TYPE_COLLOEAGUE;
    }
}
