/*
 * Describes one growth-record media item: an image URL, an original image URL, a media type string
 * and optional video details, stored and returned unchanged.
 */
package com.rd.buildeducationteacher.model.growth;

import com.rd.buildeducationteacher.model.BaseInfo;
import com.rd.buildeducationteacher.model.VideoInfo;

/**
 * Has the same fields as ClassPhotoVideo but is based on the app's own BaseInfo rather than the
 * framework BaseInfo.
 */
public class GrowthPhotoVideo extends BaseInfo {
    private String imageUrl;
    private String imgOriginalUrl;
    private String mediaType;
    private VideoInfo video;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgOriginalUrl() {
        return imgOriginalUrl;
    }

    public void setImgOriginalUrl(String imgOriginalUrl) {
        this.imgOriginalUrl = imgOriginalUrl;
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
}
