/*
 * Carries the data for adding a picture or video entry to a growth record: the child, text, media
 * type, time, grade, visibility, labels and the media URLs. The accessors only store and return
 * fields, with no checks or defaults, so any unset field, including each list, stays null. Labels
 * appear in two forms, a list of IDs and one comma-joined string, and nothing here keeps the two
 * in step.
 */
package com.rd.buildeducationteacher.model.growth;

import com.android.baseline.framework.model.BaseInfo;

import java.util.List;

/**
 * 成长档案里面图片或视屏添加
 */

public class GrowthAddInfo extends BaseInfo {

    private String childID;//(string, optional): 孩子ID,
    private String content;//(string, optional): 内容,
    private String mediaType;//: 媒体类型  1 图片  2
    private String recordTime;//(string, optional): 记录时间,
    private String subject;//(string, optional): 等级,
    private String visibleRange;//(string, optional): 可见范围 0  自己 1 家人,
    /**
     * Kept apart from showPicUrlList; setting one list leaves the other unchanged, so callers must
     * fill each one separately.
     */
    private List<String> picUrlList;
    /**
     * One of three separate video strings; none is derived from another here, so each must be set
     * on its own.
     */
    private String videoUrl;
    private String showVideoUrl;
    private String videoThumbnailImageUrl;

    private List<String> recordLabelIds;     //标签Id
    /**
     * Stored as given, so callers must join several labels with commas themselves; it is not built
     * from recordLabelIds.
     */
    private String recordLabels;     //成长标签(多个逗号分割)

    /**
     * Returns the list itself, not a copy, so edits made by the caller show up in this object.
     */
    public List<String> getRecordLabelIds() {
        return recordLabelIds;
    }

    public String getRecordLabels() {
        return recordLabels;
    }

    public void setRecordLabelIds(List<String> recordLabelIds) {
        this.recordLabelIds = recordLabelIds;
    }

    public void setRecordLabels(String recordLabels) {
        this.recordLabels = recordLabels;
    }

    private List<String> showPicUrlList;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShowVideoUrl() {
        return showVideoUrl;
    }

    public void setShowVideoUrl(String showVideoUrl) {
        this.showVideoUrl = showVideoUrl;
    }

    public String getVideoThumbnailImageUrl() {
        return videoThumbnailImageUrl;
    }

    public void setVideoThumbnailImageUrl(String videoThumbnailImageUrl) {
        this.videoThumbnailImageUrl = videoThumbnailImageUrl;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    public void setVisibleRange(String visibleRange) {
        this.visibleRange = visibleRange;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public List<String> getShowPicUrlList() {
        return showPicUrlList;
    }

    public void setShowPicUrlList(List<String> showPicUrlList) {
        this.showPicUrlList = showPicUrlList;
    }
}
