/*
 * Holds an album response as four lists: all photos and all videos as flat lists, plus two lists
 * of photos grouped by year. The class is Serializable, and Java serialization of it also needs
 * each list element to be Serializable. Any list may be null until it is set.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 相册列表信息
 *
 */

public class AlbumInfo extends BaseInfo implements Serializable{
    private List<AllAlbumInfo> allPhotoList;
    private List<AllVideoInfo> allVideoList;//视频列表
    /**
     * This and recentlyImageList both hold AlbumChildInfo, so each entry is a year with its photos
     * rather than a single photo.
     */
    private List<AlbumChildInfo> childHistoryPhotoList;
    private List<AlbumChildInfo> recentlyImageList;//最近照片

    public List<AlbumChildInfo> getRecentlyImageList() {
        return recentlyImageList;
    }

    public void setRecentlyImageList(List<AlbumChildInfo> recentlyImageList) {
        this.recentlyImageList = recentlyImageList;
    }

    public List<AlbumChildInfo> getChildHistoryPhotoList() {
        return childHistoryPhotoList;
    }

    public void setChildHistoryPhotoList(List<AlbumChildInfo> childHistoryPhotoList) {
        this.childHistoryPhotoList = childHistoryPhotoList;
    }

    public List<AllAlbumInfo> getAllPhotoList() {
        return allPhotoList;
    }

    public void setAllPhotoList(List<AllAlbumInfo> allPhotoList) {
        this.allPhotoList = allPhotoList;
    }

    public List<AllVideoInfo> getAllVideoList() {
        return allVideoList;
    }

    public void setAllVideoList(List<AllVideoInfo> allVideoList) {
        this.allVideoList = allVideoList;
    }
}
