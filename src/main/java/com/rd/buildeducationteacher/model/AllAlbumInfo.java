/*
 * Holds a single album image address in imageUrl, read and written through plain accessors.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

public class AllAlbumInfo extends BaseInfo implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
