/*
 * Models one OA system notification: id, title, status type, time, an ExtInforinfo payload, some
 * display fields and a selection flag. It is Parcelable: writeToParcel and the Parcel constructor
 * move five fields in a fixed order, and CREATOR (also returned by getCREATOR) rebuilds instances
 * from a Parcel. content, publishUser, title, positon, detailUrl and isSelected are set only
 * through their setters and are not written to the parcel, so they come back as null or false
 * after a parcel round trip.
 */
package com.rd.buildeducationteacher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:oa系统通知实体
 */

public class SystemNotifyInfo extends BaseInfo implements Parcelable {
    /**
     * Android finds this static field by its name when unparcelling the class. It delegates to the
     * protected Parcel constructor, and newArray supplies an array of null slots of the requested
     * size.
     */
    public static final Creator<SystemNotifyInfo> CREATOR = new Creator<SystemNotifyInfo>() {
        @Override
        public SystemNotifyInfo createFromParcel(Parcel source) {
            return new SystemNotifyInfo(source);
        }

        @Override
        public SystemNotifyInfo[] newArray(int size) {
            return new SystemNotifyInfo[size];
        }
    };
    private ExtInforinfo extInfor;
    //通知id
    private String systemNotifyID;
    //通知标题;
    private String systemNotifyTitle;
    //通知类型,padding待审核；waiting已发布；success已同意；failure已拒绝；reported通知
    private String systemNotiftyType;
    //通知时间
    private String notifyTime;
    private String content;
    private String publishUser;
    private String title;
    private String positon;
    /**
     * 选择 标识
     */
    private boolean isSelected;

    private String detailUrl;

    public void setSystemNotifyID(String systemNotifyID) {
        this.systemNotifyID = systemNotifyID;
    }

    public String getSystemNotifyID() {
        return this.systemNotifyID;
    }

    public void setSystemNotifyTitle(String systemNotifyTitle) {
        this.systemNotifyTitle = systemNotifyTitle;
    }

    public String getSystemNotifyTitle() {
        return this.systemNotifyTitle;
    }

    public void setSystemNotiftyType(String systemNotiftyType) {
        this.systemNotiftyType = systemNotiftyType;
    }

    public String getSystemNotiftyType() {
        return this.systemNotiftyType;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getNotifyTime() {
        return this.notifyTime;
    }

    public ExtInforinfo getExtInfor() {
        return extInfor;
    }

    public void setExtInfor(ExtInforinfo extInfor) {
        this.extInfor = extInfor;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public static Creator<SystemNotifyInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is a contract: the Parcel constructor reads four strings and then one Serializable
        // in exactly this sequence. Reordering a write, or adding one without the matching read,
        // shifts every later field.
        dest.writeString(this.systemNotifyID);
        dest.writeString(this.systemNotifyTitle);
        dest.writeString(this.systemNotiftyType);
        dest.writeString(this.notifyTime);
        // writeSerializable takes a Serializable, so ExtInforinfo must implement it. A null
        // extInfor is written as null and read back as null.
        dest.writeSerializable(this.extInfor);
    }

    /**
     * No-arg constructor; every field starts as null or false.
     */
    public SystemNotifyInfo() {
    }

    protected SystemNotifyInfo(Parcel in) {
        super();
        this.systemNotifyID = in.readString();
        this.systemNotifyTitle = in.readString();
        this.systemNotiftyType = in.readString();
        this.notifyTime = in.readString();
        // The cast matches the type written last in writeToParcel; it must change if that write
        // changes.
        this.extInfor = (ExtInforinfo) in.readSerializable();
    }

    public void setPositon(String positon) {
        this.positon = positon;
    }

    public String getPositon() {
        return positon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPublishUser(String publishUser) {
        this.publishUser = publishUser;
    }

    public String getPublishUser() {
        return publishUser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This flag lives only in memory, because writeToParcel does not carry it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
