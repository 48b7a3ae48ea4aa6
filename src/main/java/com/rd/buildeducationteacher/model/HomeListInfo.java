/*
 * Models one item in a home or class-circle feed: news fields, counts and status flags, publisher,
 * comments, likes, images, an optional video and an advertisement. Several string getters turn a
 * null field into "0", so callers can parse or compare them without null checks, while the other
 * getters return the raw field. The image-list getters differ: getNewsImgList creates and keeps an
 * empty list, but the two source-image getters return a new empty list on each call without
 * storing it. The two boolean fields, isClickOpen and isSeeMore, carry item state that only their
 * setters change.
 */
package com.rd.buildeducationteacher.model;

import com.rd.buildeducationteacher.model.home.Advertisement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes the referenced UserInfo, TranspondInfo,
 * CommentInfo, VideoInfo and Advertisement objects, so each of those must be serializable for
 * writing to succeed.
 */
public class HomeListInfo extends BaseInfo implements Serializable {
    private String newsID;
    private String newsTitle;
    private String newsDetailContent;
    private String newsStyle;
    private String newsType;   //新闻代码类型
    private String classCircleType;  //班级圈类型
    private String classCircleTitle;
    private String lookNum;
    private String favourNum; //点赞数
    private String favourStatus; //0, 没点赞
    private String topStatus;
    private String newsDetailUrl;
    private String schoolArticleEditUrl;
    private String healthCourseDetailEditUrl;
    private String collectionStatus;
    private String schoolName;
    private String publishUserName;
    private String classCircleID;
    private UserInfo publishUser;
    private String time;
    private String commentNum;
    private TranspondInfo transpond;
    private List<String> newsImgList;
    private List<String> newsSourceImgList;
    private List<UserInfo> favourUserList; //点赞用户列表
    private List<CommentInfo> commentList;
    private List<String> classCircleImgList;
    private List<String> classCircleSrouceImgList;
    /**
     * Both flags start false explicitly, which is the same value a boolean field would get by
     * default.
     */
    private boolean isClickOpen = false;
    private boolean isSeeMore = false;
    /**
     * video is public, so it can be read or written directly as well as through getVideo and
     * setVideo.
     */
    public VideoInfo video;
    private String mediaType;
    private Advertisement adOutData;

    /**
     * Returns "0" when newsType is null, so switch or parse code on the result always gets a
     * non-null string.
     */
    public String getNewsType() {

        if (newsType != null) {
            return newsType;
        }
        return "0";
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getNewsID() {
        return newsID;
    }

    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsDetailContent() {
        return newsDetailContent;
    }

    public void setNewsDetailContent(String newsDetailContent) {
        this.newsDetailContent = newsDetailContent;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    /**
     * Follows the same null-to-"0" rule as getNewsType, so a style that was never set reads "0".
     */
    public String getNewsStyle() {
        if (newsStyle != null) {
            return newsStyle;
        }
        return "0";
    }

    public void setNewsStyle(String newsStyle) {
        this.newsStyle = newsStyle;
    }

    /**
     * A missing count reads "0" rather than null, so Integer.parseInt on the result can't fail on
     * null, though a non-numeric string from the data would still fail.
     */
    public String getLookNum() {
        if (lookNum != null) {
            return lookNum;
        }
        return "0";
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getFavourNum() {
        if (favourNum != null) {
            return favourNum;
        }
        return "0";
    }

    public void setFavourNum(String favourNum) {
        this.favourNum = favourNum;
    }

    /**
     * With the null default, an item whose favourStatus was never set reads "0", the value the
     * field comment gives for not liked.
     */
    public String getFavourStatus() {
        if (favourStatus != null) {
            return favourStatus;
        }
        return "0";
    }

    public void setFavourStatus(String favourStatus) {
        this.favourStatus = favourStatus;
    }

    /**
     * topStatus and, further down, collectionStatus also fall back to "0" on null, while
     * commentNum has no such default and can return null.
     */
    public String getTopStatus() {

        if (topStatus != null) {
            return topStatus;
        }
        return "0";
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }


    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    public String getSchoolArticleEditUrl() {
        return schoolArticleEditUrl;
    }

    public void setSchoolArticleEditUrl(String schoolArticleEditUrl) {
        this.schoolArticleEditUrl = schoolArticleEditUrl;
    }

    public String getHealthCourseDetailEditUrl() {
        return healthCourseDetailEditUrl;
    }

    public void setHealthCourseDetailEditUrl(String healthCourseDetailEditUrl) {
        this.healthCourseDetailEditUrl = healthCourseDetailEditUrl;
    }


    public String getCollectionStatus() {

        if (collectionStatus != null) {
            return collectionStatus;
        }
        return "0";
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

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

    public UserInfo getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(UserInfo publishUser) {
        this.publishUser = publishUser;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Unlike lookNum and favourNum, this count returns null when unset.
     */
    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getClassCircleType() {
        return classCircleType;
    }

    public void setClassCircleType(String classCircleType) {
        this.classCircleType = classCircleType;
    }

    public TranspondInfo getTranspond() {
        return transpond;
    }

    public void setTranspond(TranspondInfo transpond) {
        this.transpond = transpond;
    }


    /**
     * Lazily creates an empty ArrayList and stores it in the field. The first call on an unset
     * list returns a list that later calls return again, and items added to it stay in this
     * object.
     */
    public List<String> getNewsImgList() {
        if (newsImgList == null) {
            newsImgList = new ArrayList<>();
        }
        return newsImgList;
    }

    public void setNewsImgList(List<String> newsImgList) {
        this.newsImgList = newsImgList;
    }

    /**
     * On null this returns a fresh empty list that isn't stored, so each call gives a different
     * list and anything added to it is lost. To change the field, build a list and call
     * setNewsSourceImgList.
     */
    public List<String> getNewsSourceImgList() {
        if (newsSourceImgList == null) {
            return new ArrayList<>();
        }
        return newsSourceImgList;
    }

    public void setNewsSourceImgList(List<String> newsSourceImgList) {
        this.newsSourceImgList = newsSourceImgList;
    }

    /**
     * Returns the raw field, which can be null, unlike the source-image getter below.
     */
    public List<String> getClassCircleImgList() {
        return classCircleImgList;
    }

    public void setClassCircleImgList(List<String> classCircleImgList) {
        this.classCircleImgList = classCircleImgList;
    }

    /**
     * Follows the same rule as getNewsSourceImgList: a null field gives a new, unstored empty list
     * on each call.
     */
    public List<String> getClassCircleSrouceImgList() {
        if (classCircleSrouceImgList == null) {
            return new ArrayList<>();
        }
        return classCircleSrouceImgList;
    }

    public void setClassCircleSrouceImgList(List<String> classCircleSrouceImgList) {
        this.classCircleSrouceImgList = classCircleSrouceImgList;
    }

    /**
     * favourUserList and commentList are returned as stored, possibly null, with no empty-list
     * fallback.
     */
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

    public boolean isClickOpen() {
        return isClickOpen;
    }

    public void setClickOpen(boolean clickOpen) {
        isClickOpen = clickOpen;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public boolean isSeeMore() {
        return isSeeMore;
    }

    public void setSeeMore(boolean seeMore) {
        isSeeMore = seeMore;
    }

    public Advertisement getAdOutData() {
        return adOutData;
    }

    public void setAdOutData(Advertisement adOutData) {
        this.adOutData = adOutData;
    }
}
