/*
 * Describes one class media item: a display image URL, an original image URL, a media type code
 * and optional video details, all stored and returned unchanged.
 */
package com.rd.buildeducationteacher.model.classmoment;

import com.android.baseline.framework.model.BaseInfo;
import com.rd.buildeducationteacher.model.VideoInfo;

public class ClassPhotoVideo extends BaseInfo {

    /**
     * mediaType : 1
     * video : null
     */

    private String imageUrl;
    private String imgOriginalUrl;
    /**
     * A string code, so checks against the header sample value 1 need string equality rather than
     * a numeric comparison.
     */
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
