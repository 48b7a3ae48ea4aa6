/*
 * Holds a child's honor record: student, class and school names and IDs, the honor name, time and
 * date, the creator and picture URLs. Most getters return the stored value as it is. getHonorTime
 * and getHonorDate turn null into an empty string, and getPicUrlList turns null into a new empty
 * list, so those three never return null. The class extends the app's own BaseInfo rather than the
 * framework one that some other models use.
 */
package com.rd.buildeducationteacher.model.growth;

import com.rd.buildeducationteacher.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 娃娃的荣誉信息
 */

public class GrowthHonorInfo extends BaseInfo {
    private String studentId;//学生id,
    private String studentName;//学生名称,
    private String classId;//班级id,
    private String className;//班级名称,
    private String schoolName;//园所名称,
    private String updateDate;//'修改时间,
    private String honorName;//'荣誉名称,
    private String honorTime;//'荣誉时间,
    private String honorDate;//荣誉日期',
    private String createUser;//创建用户
    private List<String> picUrlList;

    public String getHonorTime() {
        // Returns "" for null, so display code can use it directly; an unset honorTime and one set
        // to "" look the same through this getter.
        return honorTime == null ? "" : honorTime;
    }

    public void setHonorTime(String honorTime) {
        this.honorTime = honorTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }



    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUser() {
        return createUser;
    }


    public void setHonorDate(String honorDate) {
        this.honorDate = honorDate;
    }

    public String getHonorDate() {
        return honorDate == null ? "" : honorDate;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<String> getPicUrlList() {
        // A new ArrayList is created on every call while the field is null, so items added to that
        // returned list are not stored here; call setPicUrlList to keep them.
        return picUrlList == null ? new ArrayList<>() : picUrlList;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
