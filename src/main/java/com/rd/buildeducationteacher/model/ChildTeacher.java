/*
 * Models a teacher's card: id, name, sex, avatar, school, class, phone with a show-phone flag,
 * signature, memo name and a list of posts. Every field is a plain value reached through a getter
 * and setter with no checks. showPhone is stored beside phone, but getPhone returns the number
 * whatever the flag holds, so any code that displays it must consult getShowPhone itself.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 老师名片
 */
public class ChildTeacher extends BaseInfo implements Serializable {
    private String userID;
    private String userName;
    /**
     * Kept as free text; the class does not limit it to any set of values.
     */
    private String sex;
    private String headUrl;
    private String schoolName;
    private String className;
    private String phone;
    private String showPhone;  // 0 不显示电话
    /**
     * Free-form text with no length or content check in this class.
     */
    private String sign;
    private String memoName;
    /**
     * One string per post. The list reference given to setPostList is stored directly, not copied.
     */
    private List<String> postList;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public List<String> getPostList() {
        return postList;
    }

    public void setPostList(List<String> postList) {
        this.postList = postList;
    }

}
