/*
 * Holds a child's profile, class, parents, school, and attendance and payment status, and lets it
 * move between Android components as a Parcelable. writeToParcel and the Parcel constructor form a
 * pair that must list fields in the same order with matching write and read calls, and CREATOR
 * hands each parcel to that constructor. Three getters and one setter substitute defaults for
 * missing values. compareTo orders children by monthly attendance rate through parseRate.
 */
package com.rd.buildeducationteacher.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * @description 宝贝的基本资料
 */
public class ChildInfo extends BaseInfo implements Parcelable, Comparable<ChildInfo> {
    private String childID;
    //头像
    private String headAddress;
    //与宝贝的关系
    private DataDictInfo relationship;
    //宝贝姓名
    private String childName;
    //宝贝性别
    private String childSex;
    //宝贝昵称
    private String childNickName;
    //身份证
    private String identityCardNO;
    //考勤编号
    private String attendanceNO;
    private String className;

    //宝贝班级
    private ClassInfo childClass;
    //家长列表
    private ArrayList<ParentInfo> parentList;
    //宝贝背景地址
    private String coverImgAddress;
    //考勤状态
    private String attendanceStatus;
    //缴费状态
    private String paymentStatus;
    /**
     * Like relationship, this goes through writeSerializable, so SchoolInfo must stay
     * Serializable.
     */
    private SchoolInfo school;
    /**
     * Kept as a string. compareTo parses it on every comparison rather than caching a number.
     */
    private String monthAttendanceRate;
    private boolean isChecked;
    //学籍图片地址
    private String dossierImgAddress;
    //宝贝生日
    private String childBirthday;
    private String childAge;
    private String sex;
    //宝贝年龄
    public String getChildAge() {
        // Returns "" instead of null so display code never sees null. The field itself can still
        // be null, and writeToParcel sends the raw value.
        return childAge==null?"": childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    //宝贝性别
    public String getSex() {
        // A null sex reads as "0". getChildSex applies the same default to the separate childSex
        // field.
        return sex==null?"0":sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public DataDictInfo getRelationship() {
        return relationship;
    }

    public void setRelationship(DataDictInfo relationship) {
        this.relationship = relationship;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }


    public String getChildNickName() {
        return childNickName;
    }

    public void setChildNickName(String childNickName) {
        this.childNickName = childNickName;
    }

    public String getIdentityCardNO() {
        return identityCardNO;
    }

    public void setIdentityCardNO(String identityCardNO) {
        this.identityCardNO = identityCardNO;
    }

    public String getAttendanceNO() {
        return attendanceNO;
    }

    public void setAttendanceNO(String attendanceNO) {
        this.attendanceNO = attendanceNO;
    }

    public ClassInfo getChildClass() {
        return childClass;
    }

    public void setChildClass(ClassInfo childClass) {
        this.childClass = childClass;
    }

    public ArrayList<ParentInfo> getParentList() {
        return parentList;
    }

    public void setParentList(ArrayList<ParentInfo> parentList) {
        this.parentList = parentList;
    }

    public String getCoverImgAddress() {
        return coverImgAddress;
    }

    public void setCoverImgAddress(String coverImgAddress) {
        this.coverImgAddress = coverImgAddress;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    /**
     * Leaves every reference field null and isChecked false. The getChildAge, getSex and
     * getChildSex defaults cover only those three fields.
     */
    public ChildInfo() {
    }

    public String getMonthAttendanceRate() {
        return monthAttendanceRate;
    }

    public void setMonthAttendanceRate(String monthAttendanceRate) {
        // Both null and "" are stored as "0", so after any empty input the getter returns "0". The
        // Parcel constructor assigns the field directly and skips this step.
        if (TextUtils.isEmpty(monthAttendanceRate)) {
            this.monthAttendanceRate = "0";
        } else {
            this.monthAttendanceRate = monthAttendanceRate;
        }
    }

    public String getChildSex() {
        return childSex==null?"0":childSex;
    }

    public void setChildSex(String childSex) {
        this.childSex = childSex;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getDossierImgAddress() {
        return dossierImgAddress;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDossierImgAddress(String dossierImgAddress) {
        this.dossierImgAddress = dossierImgAddress;
    }

    public String getChildBirthday() {
        return childBirthday;
    }

    public void setChildBirthday(String childBirthday) {
        this.childBirthday = childBirthday;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor must read them back in
        // exactly that order. childAge, sex and className are written last.
        dest.writeString(this.childID);
        dest.writeString(this.headAddress);
        dest.writeSerializable(this.relationship);
        dest.writeString(this.childName);
        dest.writeString(this.childSex);
        dest.writeString(this.childNickName);
        dest.writeString(this.identityCardNO);
        dest.writeString(this.attendanceNO);
        dest.writeParcelable(this.childClass, flags);
        dest.writeTypedList(this.parentList);
        dest.writeString(this.coverImgAddress);
        dest.writeString(this.attendanceStatus);
        dest.writeString(this.paymentStatus);
        dest.writeSerializable(this.school);
        dest.writeString(this.monthAttendanceRate);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.dossierImgAddress);
        dest.writeString(this.childBirthday);
        dest.writeString(this.childAge);
        dest.writeString(this.sex);
        dest.writeString(this.className);
    }

    /**
     * Reads values in the order writeToParcel wrote them. A new field must go at the same position
     * in both methods, or every later value shifts and casts such as the DataDictInfo one can
     * fail.
     */
    protected ChildInfo(Parcel in) {
        this.childID = in.readString();
        this.headAddress = in.readString();
        this.relationship = (DataDictInfo) in.readSerializable();
        this.childName = in.readString();
        this.childSex = in.readString();
        this.childNickName = in.readString();
        this.identityCardNO = in.readString();
        this.attendanceNO = in.readString();
        this.childClass = in.readParcelable(ClassInfo.class.getClassLoader());
        this.parentList = in.createTypedArrayList(ParentInfo.CREATOR);
        this.coverImgAddress = in.readString();
        this.attendanceStatus = in.readString();
        this.paymentStatus = in.readString();
        this.school = (SchoolInfo) in.readSerializable();
        this.monthAttendanceRate = in.readString();
        // Any non-zero byte means true, matching the 1 or 0 written for isChecked.
        this.isChecked = in.readByte() != 0;
        this.dossierImgAddress = in.readString();
        this.childBirthday = in.readString();
        this.childAge = in.readString();
        this.sex = in.readString();
        this.className = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ChildInfo from a parcel. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<ChildInfo> CREATOR = new Creator<ChildInfo>() {
        @Override
        public ChildInfo createFromParcel(Parcel source) {
            return new ChildInfo(source);
        }

        @Override
        public ChildInfo[] newArray(int size) {
            return new ChildInfo[size];
        }
    };

    @Override
    public int compareTo(ChildInfo o) {
        // Orders ascending by monthly attendance rate. For example, this "95" against other "80"
        // returns 1, so this child sorts after. A null or empty rate counts as 0.
        return Double.compare(parseRate(getMonthAttendanceRate()), parseRate(o.getMonthAttendanceRate()));
    }

    /**
     * Turns a rate string into a double for compareTo. A value that is not a plain number, such as
     * "95%", makes Double.parseDouble throw NumberFormatException, which escapes from compareTo
     * and from any sort that uses it.
     */
    private static double parseRate(String rate) {
        return TextUtils.isEmpty(rate) ? 0 : Double.parseDouble(rate);
    }
}
