/*
 * Holds a parent's and child's details as nine strings and makes them Parcelable so they can pass
 * between Android components. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, because a Parcel is read back strictly in the order it was written. CREATOR
 * is the hook Android uses to rebuild single instances and arrays. Only these nine fields are
 * written to the Parcel.
 */
package com.rd.buildeducationteacher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家长
 */
public class ParentInfo extends BaseInfo implements Parcelable {
    private String childID;
    private String childName;
    private String userSex;
    private String userID;
    private String userName;
    private String childRelationship;
    private String headAddress;
    private String activateStatus;
    private String remarkName;

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getChildRelationship() {
        return childRelationship;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public String getActivateStatus() {
        return activateStatus;
    }

    public String getRemarkName() {
        return remarkName;
    }

    /**
     * Needed because the Parcel constructor exists, and Java then adds no default constructor;
     * every field starts null.
     */
    public ParentInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; swapping userID and userName
     * here, for example, would load each value into the other field.
     */
    protected ParentInfo(Parcel in) {
        this.childID = in.readString();
        this.childName = in.readString();
        this.userSex = in.readString();
        this.userID = in.readString();
        this.userName = in.readString();
        this.childRelationship = in.readString();
        this.headAddress = in.readString();
        this.activateStatus = in.readString();
        this.remarkName = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and come back as null from readString, so unset fields
        // survive the round trip.
        dest.writeString(this.childID);
        dest.writeString(this.childName);
        dest.writeString(this.userSex);
        dest.writeString(this.userID);
        dest.writeString(this.userName);
        dest.writeString(this.childRelationship);
        dest.writeString(this.headAddress);
        dest.writeString(this.activateStatus);
        dest.writeString(this.remarkName);
    }

    public static final Creator<ParentInfo> CREATOR = new Creator<ParentInfo>() {
        @Override
        public ParentInfo createFromParcel(Parcel source) {
            return new ParentInfo(source);
        }

        @Override
        public ParentInfo[] newArray(int size) {
            return new ParentInfo[size];
        }
    };

}
