/*
 * Holds one year's group of photos in a child album: the year as a string and the photos in it.
 * AlbumInfo keeps lists of these, and both classes implement Serializable.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 孩子相册信息
 *
 */

public class AlbumChildInfo extends BaseInfo implements Serializable{
    /**
     * The year is kept as text, so it is compared and sorted as a string, not as a number.
     */
    private String photoListYear;
    private List<PhotoInfo> photoListData;

    public String getPhotoListYear() {
        return photoListYear;
    }

    public void setPhotoListYear(String photoListYear) {
        this.photoListYear = photoListYear;
    }

    public List<PhotoInfo> getPhotoListData() {
        return photoListData;
    }

    public void setPhotoListData(List<PhotoInfo> photoListData) {
        this.photoListData = photoListData;
    }
}
