/*
 * Carries one user record as read from JSON: token, orgAuth and companyAuth strings, a list of
 * school entries, and a long run of profile fields. No field has @SerializedName, so when Gson
 * maps it, each JSON key must match a field name exactly, spelling and case included. Every method
 * is a plain getter or setter, with no validation, conversion or call-order requirement.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

public class OperateUserInfo extends BaseInfo {

    /**
     * Most fields are typed Object, so their Java type follows the JSON token: under Gson a number
     * becomes Double, text becomes String and an object becomes a map. For example, an id of 12
     * reads back as the Double 12.0, and casting getId() to Integer or String throws
     * ClassCastException.
     */
    private Object id;
    /**
     * Unlike id, userId is a String, and a numeric JSON value is kept as its text, so 12 is stored
     * as "12".
     */
    private String userId;
    private Object userNo;
    private Object userName;
    private Object passWord;
    private Object nickName;
    private Object hireDate;
    private Object positiveDate;
    private Object leaveDate;
    private Object userPhone;
    private Object credentialsType;
    private Object credentialsNo;
    private Object birthday;
    private Object sex;
    private Object telephone;
    private Object office;
    private Object remark;
    private Object approveStatus;
    private Object indactivate;
    private Object employeeType;
    private Object smsSend;
    private Object dimissionName;
    /**
     * officeLabelList and postLabelList are single Strings. The JSON must send a string, or a
     * number or boolean, which becomes text. An array or object under either key makes Gson fail
     * with a JsonSyntaxException.
     */
    private String officeLabelList;
    private String postLabelList;
    private Object area;
    private Object dimission;
    private Object createBy;
    private Object createTime;
    private Object updateBy;
    private Object updateTime;
    private Object delFlag;
    /**
     * token, orgAuth and companyAuth are Strings that stay null when absent. tokenExpire is an
     * Object, so its Java type follows the JSON token as described above.
     */
    private String token;
    private String orgAuth;
    private String companyAuth;
    private Object tokenExpire;
    private Object ename;
    /**
     * Each element is built by Gson from the fields of UserInfo.OperateSchoolInfo; the list stays
     * null when the key is missing.
     */
    private List<UserInfo.OperateSchoolInfo> schoolList;

    public Object getId() {
        return id;
    }

    /**
     * Accepts any value without a type check, so a reader that casts getId() to a fixed type can
     * fail if a different type was stored here.
     */
    public void setId(Object id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getUserNo() {
        return userNo;
    }

    public void setUserNo(Object userNo) {
        this.userNo = userNo;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getPassWord() {
        return passWord;
    }

    public void setPassWord(Object passWord) {
        this.passWord = passWord;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public Object getHireDate() {
        return hireDate;
    }

    public void setHireDate(Object hireDate) {
        this.hireDate = hireDate;
    }

    public Object getPositiveDate() {
        return positiveDate;
    }

    public void setPositiveDate(Object positiveDate) {
        this.positiveDate = positiveDate;
    }

    public Object getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(Object leaveDate) {
        this.leaveDate = leaveDate;
    }

    public Object getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(Object userPhone) {
        this.userPhone = userPhone;
    }

    public Object getCredentialsType() {
        return credentialsType;
    }

    public void setCredentialsType(Object credentialsType) {
        this.credentialsType = credentialsType;
    }

    public Object getCredentialsNo() {
        return credentialsNo;
    }

    public void setCredentialsNo(Object credentialsNo) {
        this.credentialsNo = credentialsNo;
    }

    public Object getBirthday() {
        return birthday;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public Object getTelephone() {
        return telephone;
    }

    public void setTelephone(Object telephone) {
        this.telephone = telephone;
    }

    public Object getOffice() {
        return office;
    }

    public void setOffice(Object office) {
        this.office = office;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(Object approveStatus) {
        this.approveStatus = approveStatus;
    }

    public Object getIndactivate() {
        return indactivate;
    }

    public void setIndactivate(Object indactivate) {
        this.indactivate = indactivate;
    }

    public Object getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(Object employeeType) {
        this.employeeType = employeeType;
    }

    public Object getSmsSend() {
        return smsSend;
    }

    public void setSmsSend(Object smsSend) {
        this.smsSend = smsSend;
    }

    public Object getDimissionName() {
        return dimissionName;
    }

    public void setDimissionName(Object dimissionName) {
        this.dimissionName = dimissionName;
    }

    public String getOfficeLabelList() {
        return officeLabelList;
    }

    public void setOfficeLabelList(String officeLabelList) {
        this.officeLabelList = officeLabelList;
    }

    public String getPostLabelList() {
        return postLabelList;
    }

    public void setPostLabelList(String postLabelList) {
        this.postLabelList = postLabelList;
    }

    public Object getArea() {
        return area;
    }

    public void setArea(Object area) {
        this.area = area;
    }

    public Object getDimission() {
        return dimission;
    }

    public void setDimission(Object dimission) {
        this.dimission = dimission;
    }

    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Object createBy) {
        this.createBy = createBy;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(Object updateBy) {
        this.updateBy = updateBy;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
        this.delFlag = delFlag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrgAuth() {
        return orgAuth;
    }

    public void setOrgAuth(String orgAuth) {
        this.orgAuth = orgAuth;
    }

    public String getCompanyAuth() {
        return companyAuth;
    }

    public void setCompanyAuth(String companyAuth) {
        this.companyAuth = companyAuth;
    }

    public Object getTokenExpire() {
        return tokenExpire;
    }

    public void setTokenExpire(Object tokenExpire) {
        this.tokenExpire = tokenExpire;
    }

    /**
     * Returns the stored list reference rather than a copy, so edits made through it change this
     * object.
     */
    public List<UserInfo.OperateSchoolInfo> getSchoolList() {
        return schoolList;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setSchoolList(List<UserInfo.OperateSchoolInfo> schoolList) {
        this.schoolList = schoolList;
    }

    /**
     * Like most fields here, ename is an Object, so turning it into text needs a type check or
     * String.valueOf; the latter renders a Double 3 as "3.0".
     */
    public Object getEname() {
        return ename;
    }

    public void setEname(Object ename) {
        this.ename = ename;
    }

}
