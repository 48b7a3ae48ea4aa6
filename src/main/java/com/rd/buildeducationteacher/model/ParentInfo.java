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

    public ParentInfo() {
    }

    protected ParentInfo(Parcel in) {
        this.childID = in.readString();
        this.childName = in.readString();
        this.userSex = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.childID);
        dest.writeString(this.childName);
        dest.writeString(this.userSex);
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
