/*
 * Serializable video reference holding a remote URL, a thumbnail URL and a local thumbnail path.
 * Each getter turns a null field into an empty string, so results can go straight into string
 * operations. Callers still need an isEmpty check before treating a value as a real address or
 * path.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class VideoInfo extends BaseInfo implements Serializable {
    private String videoUrl;
    private String videoThumbnailImageUrl;
    private String videoThumbPath;

    public String getVideoUrl() {
        return videoUrl == null?"":videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbnailImageUrl() {
        return videoThumbnailImageUrl == null?"":videoThumbnailImageUrl;
    }

    public void setVideoThumbnailImageUrl(String videoThumbnailImageUrl) {
        this.videoThumbnailImageUrl = videoThumbnailImageUrl;
    }

    public String getVideoThumbPath() {
        return videoThumbPath==null?"":videoThumbPath;
    }

    public void setVideoThumbPath(String videoThumbPath) {
        this.videoThumbPath = videoThumbPath;
    }
}
