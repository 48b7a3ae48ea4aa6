/*
 * Models a class with its id, name, grade, talk status, role id and children, and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the six fields in a fixed
 * order. The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.rd.buildeducationteacher.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 班级
 */
public class ClassInfo extends BaseInfo implements Parcelable {
    private String classID;
    private String className;
    private String gradeId;
    private String talkStatus;  // 1 禁言
    private String uRoleID;
    private List<ChildInfo> childList;

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public String getuRoleID() {
        return uRoleID;
    }

    public void setuRoleID(String uRoleID) {
        this.uRoleID = uRoleID;
    }

    public List<ChildInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildInfo> childList) {
        this.childList = childList;
    }

    public ClassInfo() {
    }

    /**
     * The reads must mirror writeToParcel exactly. Swapping two readString calls would, for
     * example, put the className into classID without any error. The children are rebuilt with
     * ChildInfo.CREATOR.
     */
    protected ClassInfo(Parcel in) {
        this.classID = in.readString();
        this.className = in.readString();
        this.gradeId = in.readString();
        this.talkStatus = in.readString();
        this.uRoleID = in.readString();
        this.childList = in.createTypedArrayList(ChildInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classID);
        dest.writeString(this.className);
        dest.writeString(this.gradeId);
        dest.writeString(this.talkStatus);
        dest.writeString(this.uRoleID);
        // Pairs with createTypedArrayList in the constructor. A null list is written as null and
        // read back as null.
        dest.writeTypedList(this.childList);
    }

    public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel source) {
            return new ClassInfo(source);
        }

        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
        }
    };

}
