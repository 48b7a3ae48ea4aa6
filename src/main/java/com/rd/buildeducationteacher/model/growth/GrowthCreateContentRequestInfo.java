/*
 * Request body for creating growth-record content, made Serializable so instances can go through
 * Java serialization. It holds a single child ID and a list of child IDs, the record and user
 * identity, media type, grade, visibility, and media URLs with their matching time lists. The
 * accessors store and return values unchanged, with no validation or defaults, so unset fields are
 * null. Unlike the other growth models, it extends no base class.
 */
package com.rd.buildeducationteacher.model.growth;

import java.io.Serializable;
import java.util.List;

/*
 * 创建成长档案文字内容接口
 */


public class GrowthCreateContentRequestInfo  implements Serializable {

    /**
     * childID : string
     * childIdList : ["string"]
     * content : string
     * grouthID : string
     * grouthType : string
     * mediaType : string
     * subject : string
     * time : string
     * uRole : string
     * userID : string
     * visibleRange : string
     * picUrlList : ["string"]
     * videoUrl : string
     *
     */
    private String childID;//(string, optional): 孩子ID,
    /**
     * Exists alongside childID; nothing here chooses between the two or keeps them consistent, so
     * a caller must set each one it needs.
     */
    private List<String> childIdList;
    private String content;//(string, optional): 内容,
    /**
     * The grouth spelling carries into getGrouthID and setGrouthID, so renaming the field this way
     * would change the accessor names that callers use.
     */
    private String grouthID;//(string, optional): 成长档案ID,
    private String grouthType;//(string, optional): 记录类型,
    private String mediaType;//: 媒体类型  1 图片  2 视频 3 文字,
    private String subject;//(string, optional): 等级  0 A  1 B  2 C,
    private String time;//(string, optional): 时间,
    /**
     * Its accessors are getuRole and setuRole, with a lowercase u, because they follow the field
     * name as written.
     */
    private String uRole;//(string, optional): Teacher教师或者Parent家长,
    private String userID;//(string, optional): 用户ID,
    private String visibleRange;//(string, optional): 可见范围 0  自己 1 家人,
    private List<String> picUrlList; //图片列表
    private String videoUrl;
    /**
     * A separate list from picUrlList; nothing here checks that the two lists have the same
     * length, so pairing each time with its picture by index is left to the caller.
     */
    private List<String> imageCreatedTimeList;//图片对应的创建时间
    private List<String> mediaTimeList;//视频对应的创建时间
    /**
     * A single string, unlike the per-item time lists, and separate from the time field above.
     */
    private String  recordTime;//录音文件时间
    /**
     * Stored as given, so callers must join several labels with commas before calling
     * setRecordLabels.
     */
    private String  recordLabels;//标签信息  逗号隔开
    private String showName;//老师添加或者修改时的姓名
    public List<String> getChildIdList() {
        return childIdList;
    }

    public String getRecordLabels() {
        return recordLabels;
    }

    public void setChildIdList(List<String> childIdList) {
        this.childIdList = childIdList;
    }

    public void setRecordLabels(String recordLabels) {
        this.recordLabels = recordLabels;
    }

    public String getGrouthID() {
        return grouthID;
    }

    public void setGrouthID(String grouthID) {
        this.grouthID = grouthID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getuRole() {
        return uRole;
    }

    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGrouthType() {
        return grouthType;
    }

    public void setGrouthType(String grouthType) {
        this.grouthType = grouthType;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(String visibleRange) {
        this.visibleRange = visibleRange;
    }


    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public List<String> getImageCreatedTimeList() {
        return imageCreatedTimeList;
    }

    public void setImageCreatedTimeList(List<String> imageCreatedTimeList) {
        this.imageCreatedTimeList = imageCreatedTimeList;
    }

    public List<String> getMediaTimeList() {
        return mediaTimeList;
    }

    public void setMediaTimeList(List<String> mediaTimeList) {
        this.mediaTimeList = mediaTimeList;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
