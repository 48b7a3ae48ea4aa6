/*
 * Describes one media item by ID, type code, image URL, optional VideoInfo and record age, plus
 * two selection flags. Only getRecordAge guards against null; every other getter returns its field
 * as stored.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * *************************************************************
 * 消息盒子：媒资库信息
 * *************************************************************
 */
public class MediaInfo extends BaseInfo implements Serializable {
    private String mediaId; //媒资ID
    private String mediaType; //0 表示图片，2表示视频
    private String imageUrl;
    private VideoInfo video;
    private String recordAge; //日志年龄
    /**
     * isSelect and isSelected are independent flags with separate accessor pairs,
     * isSelect/setSelect and isSelected/setSelected, so setting one leaves the other unchanged.
     */
    private boolean isSelect;
    private boolean isSelected;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    /**
     * Returns "" when recordAge is null, so the value can be shown or concatenated directly.
     */
    public String getRecordAge() {
        return recordAge == null ? "" : recordAge;
    }

    public void setRecordAge(String recordAge) {
        this.recordAge = recordAge;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
