/*
 * Carries one growth-record entry: its text, two image lists, a video, type and age/date labels,
 * body measurements, and the favour and comment lists with their users. Every field sits behind a
 * plain getter and setter with no checks, so null reaches callers for anything that was never set.
 * seeMore is the only primitive field, and it is false on a new instance.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 成长记录
 */
public class GrouthRecordInfo extends BaseInfo implements Serializable {
    private String grouthID;
    private String grouthName;
    /**
     * Time, date, age and body values are all kept as strings and never parsed here, so any
     * formatting or numeric use is left to the caller.
     */
    private String grouthTime;
    private String grouthDetailContent;
    private String grouthDetailUrl;
    /**
     * The two image lists are kept separately and nothing links their sizes or order. The setters
     * store the passed list reference rather than copying its items, so later changes to that list
     * show through here.
     */
    private List<String> grouthImgList;
    private List<String> grouthSourceImgList;
    /**
     * Nothing here ties video to mediaType, so either one can be null or set regardless of the
     * other.
     */
    private VideoInfo video;
    private String mediaType;
    private String newsType;
    private String typeCode;
    private String typeName;
    private String icon;
    private String recordAge;
    private String recordDate;
    private String recordLabels;
    private String reportName;
    private String createTime;
    /**
     * Body ID, height and weight are independent strings, and nothing keeps them set together.
     */
    private String bodyID;
    private String bodyHeight;
    private String bodyWeight;
    /**
     * Held as a string rather than a boolean, so callers compare it against whatever codes were
     * loaded.
     */
    private String favourStatus;
    /**
     * Both lists can be null as well as empty, since nothing initialises them.
     */
    private List<UserInfo> favourUserList;
    private List<CommentInfo> commentList;
    /**
     * These are two separate UserInfo references that may differ or coincide, and either one can
     * be null.
     */
    private UserInfo publishUser;
    private UserInfo recorder;
    private boolean seeMore;  // 本地: 是否展开全文

    public String getGrouthID() {
        return grouthID;
    }

    public void setGrouthID(String grouthID) {
        this.grouthID = grouthID;
    }

    public String getGrouthName() {
        return grouthName;
    }

    public void setGrouthName(String grouthName) {
        this.grouthName = grouthName;
    }

    public String getGrouthTime() {
        return grouthTime;
    }

    public void setGrouthTime(String grouthTime) {
        this.grouthTime = grouthTime;
    }

    public String getGrouthDetailContent() {
        return grouthDetailContent;
    }

    public void setGrouthDetailContent(String grouthDetailContent) {
        this.grouthDetailContent = grouthDetailContent;
    }

    public String getGrouthDetailUrl() {
        return grouthDetailUrl;
    }

    public void setGrouthDetailUrl(String grouthDetailUrl) {
        this.grouthDetailUrl = grouthDetailUrl;
    }

    public List<String> getGrouthImgList() {
        return grouthImgList;
    }

    public void setGrouthImgList(List<String> grouthImgList) {
        this.grouthImgList = grouthImgList;
    }

    public List<String> getGrouthSourceImgList() {
        return grouthSourceImgList;
    }

    public void setGrouthSourceImgList(List<String> grouthSourceImgList) {
        this.grouthSourceImgList = grouthSourceImgList;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRecordAge() {
        return recordAge;
    }

    public void setRecordAge(String recordAge) {
        this.recordAge = recordAge;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordLabels() {
        return recordLabels;
    }

    public void setRecordLabels(String recordLabels) {
        this.recordLabels = recordLabels;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBodyID() {
        return bodyID;
    }

    public void setBodyID(String bodyID) {
        this.bodyID = bodyID;
    }

    public String getBodyHeight() {
        return bodyHeight;
    }

    public void setBodyHeight(String bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public String getFavourStatus() {
        return favourStatus;
    }

    public void setFavourStatus(String favourStatus) {
        this.favourStatus = favourStatus;
    }

    public List<UserInfo> getFavourUserList() {
        return favourUserList;
    }

    public void setFavourUserList(List<UserInfo> favourUserList) {
        this.favourUserList = favourUserList;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    public UserInfo getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(UserInfo publishUser) {
        this.publishUser = publishUser;
    }

    public UserInfo getRecorder() {
        return recorder;
    }

    public void setRecorder(UserInfo recorder) {
        this.recorder = recorder;
    }

    /**
     * Defaults to false, so a record starts collapsed until setSeeMore(true) is called. No other
     * field changes it, and because it is an ordinary field it is serialized along with the rest.
     */
    public boolean isSeeMore() {
        return seeMore;
    }

    public void setSeeMore(boolean seeMore) {
        this.seeMore = seeMore;
    }

}
