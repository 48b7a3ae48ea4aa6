/*
 * Models one class-circle post as the data behind a feed item. It holds identity, title, type,
 * detail URL, time and counters; the viewer's collection and like flags; the users who liked and
 * commented; images or video; the publisher; any forwarded item; an attached advertisement; theme
 * names; and clock-in details. Counters and status flags are all strings, so comparisons are
 * string comparisons and counts need parsing. Every member is a plain accessor with no logic, so
 * lists and nested objects may be null when unset.
 */
package com.rd.buildeducationteacher.model;

import com.rd.buildeducationteacher.model.home.Advertisement;
import java.io.Serializable;
import java.util.List;

/**
 * 班级圈动态
 */
public class ClassCircleInfo extends BaseInfo implements Serializable {
    private String classCircleID;
    private String classCircleTitle;
    private String classCircleType;
    private String classDetailUrl;
    private String newsType;
    private String time;
    /**
     * The view count is a string, so parse it before adding to it. Concatenation would turn "9"
     * plus "1" into "91".
     */
    private String lookNum;
    private String visibleRange;
    private String recommendStatus;
    private String collectionStatus;  // 1 已收藏
    private String favourStatus;  // 1 已赞
    /**
     * Changing favourStatus does not touch favourNum or favourUserList; each must be set on its
     * own.
     */
    private String favourNum;
    /**
     * Holds the users who liked the post. It is separate from commentList, whose CommentInfo
     * entries carry their own sender and target users.
     */
    private List<UserInfo> favourUserList;
    private List<CommentInfo> commentList;
    /**
     * Two image lists are kept side by side, and nothing here ties their sizes or order together.
     */
    private List<String> classCircleImgList;
    private List<String> classCircleSrouceImgList;
    /**
     * Video, publisher, forwarded item and advertisement are nested objects that may each be null,
     * so check them before dereferencing.
     */
    private VideoInfo video;
    private UserInfo publishUser;
    private TranspondInfo transpond;
    private Advertisement adOutData;
    private List<String> themeNames;  // 动态所属主题名称
    /**
     * childName, clockInStatus, medalName and punchType are stored as plain strings with no checks
     * on their values.
     */
    private String childName;
    private String clockInStatus;
    private String medalName;
    private String punchType;
    private boolean seeMore;  // 本地: 是否展开全文

    public String getClassCircleID() {
        return classCircleID;
    }

    public void setClassCircleID(String classCircleID) {
        this.classCircleID = classCircleID;
    }

    public String getClassCircleTitle() {
        return classCircleTitle;
    }

    public void setClassCircleTitle(String classCircleTitle) {
        this.classCircleTitle = classCircleTitle;
    }

    public String getClassCircleType() {
        return classCircleType;
    }

    public void setClassCircleType(String classCircleType) {
        this.classCircleType = classCircleType;
    }

    public String getClassDetailUrl() {
        return classDetailUrl;
    }

    public void setClassDetailUrl(String classDetailUrl) {
        this.classDetailUrl = classDetailUrl;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(String visibleRange) {
        this.visibleRange = visibleRange;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public String getFavourStatus() {
        return favourStatus;
    }

    public void setFavourStatus(String favourStatus) {
        this.favourStatus = favourStatus;
    }

    public String getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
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

    public List<String> getClassCircleImgList() {
        return classCircleImgList;
    }

    public void setClassCircleImgList(List<String> classCircleImgList) {
        this.classCircleImgList = classCircleImgList;
    }

    public List<String> getClassCircleSrouceImgList() {
        return classCircleSrouceImgList;
    }

    public void setClassCircleSrouceImgList(List<String> classCircleSrouceImgList) {
        this.classCircleSrouceImgList = classCircleSrouceImgList;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public UserInfo getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(UserInfo publishUser) {
        this.publishUser = publishUser;
    }

    public TranspondInfo getTranspond() {
        return transpond;
    }

    public void setTranspond(TranspondInfo transpond) {
        this.transpond = transpond;
    }

    public Advertisement getAdOutData() {
        return adOutData;
    }

    public void setAdOutData(Advertisement adOutData) {
        this.adOutData = adOutData;
    }

    public List<String> getThemeNames() {
        return themeNames;
    }

    public void setThemeNames(List<String> themeNames) {
        this.themeNames = themeNames;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getClockInStatus() {
        return clockInStatus;
    }

    public void setClockInStatus(String clockInStatus) {
        this.clockInStatus = clockInStatus;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getPunchType() {
        return punchType;
    }

    public void setPunchType(String punchType) {
        this.punchType = punchType;
    }

    /**
     * This boolean getter uses the is prefix, unlike the other accessors. The field defaults to
     * false, so a new instance starts not expanded.
     */
    public boolean isSeeMore() {
        return seeMore;
    }

    public void setSeeMore(boolean seeMore) {
        this.seeMore = seeMore;
    }

}
