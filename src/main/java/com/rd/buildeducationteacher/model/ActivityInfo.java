/*
 * Holds one activity as a serializable bean. It stores an id, title, time and place as text, cover
 * and detail URLs, and a selection flag used while editing a list. Every field except the flag is
 * a String, and each has a plain getter and setter with no checks, so nulls pass through
 * unchanged.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 活动
 */
public class ActivityInfo extends BaseInfo implements Serializable {
    private String id;
    private String title;
    private String activityTime;
    private String activityPlace;
    private String coverUrl;
    private String detailUrl;
    /**
     * Defaults to false for a new instance. It is written by setSelecteModel and read by
     * getIsSelecteModel.
     */
    private boolean isSelecteModel;  // 编辑模式下是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityPlace() {
        return activityPlace;
    }

    public void setActivityPlace(String activityPlace) {
        this.activityPlace = activityPlace;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean getIsSelecteModel() {
        return isSelecteModel;
    }

    public void setSelecteModel(boolean isSelecteModel) {
        this.isSelecteModel = isSelecteModel;
    }

}
