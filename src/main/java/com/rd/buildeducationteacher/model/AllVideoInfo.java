/*
 * Holds one video entry in an album: the media id and type, the video details, the recording age
 * as text, and two selection flags. It extends BaseInfo and is Serializable.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 所有视频信息
 *
 */

public class AllVideoInfo extends BaseInfo implements Serializable {
    private String mediaId;
    private String mediaType;
    /**
     * Gson matches the JSON key "video" to this field by its name, even though the accessors are
     * called getVideoInfo and setVideoInfo.
     */
    private VideoInfo video;//视频bean
    private String recordAge;
    /**
     * isSelected and isSelect are independent flags with their own accessors, so setting one
     * leaves the other unchanged.
     */
    private boolean isSelected;
    private boolean isSelect;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }


    public VideoInfo getVideoInfo() {
        return video;
    }

    public void setVideoInfo(VideoInfo video) {
        this.video = video;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getRecordAge() {
        return recordAge;
    }

    public void setRecordAge(String recordAge) {
        this.recordAge = recordAge;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
