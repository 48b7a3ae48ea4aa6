/*
 * Adds a list of media items to BaseInfo; the list is stored and returned as the same reference,
 * not copied.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

public class PhotoInfo extends BaseInfo implements Serializable {
    private List<MediaInfo> mediaList;

    public List<MediaInfo> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaInfo> mediaList) {
        this.mediaList = mediaList;
    }

}
