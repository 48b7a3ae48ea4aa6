/*
 * Describes one media resource with its name, type code, age group, file path and cover, plus
 * playback state held as a flag and two long times. All accessors store and return values as
 * given, with no parsing of resourceType and no link between the fields.
 */
package com.rd.buildeducationteacher.model;

/**
 * *************************************************************
 * 习惯培养：个人中心
 * *************************************************************
 */
public class HabitResource extends BaseInfo {
    /**
     * id and resourceId are two separate fields, and setting one never changes the other, so
     * callers must read whichever one their data filled.
     */
    private String id;
    private String name;
    private String resourceType;// 数据类型 1视频 2音频 3图片'
    private String ageType; //资源所属年龄段
    private String resourceFile;//资源文件路径
    private String videoCover;
    /**
     * Because the field is named isPlay, its bean accessors are isPlay and setPlay, which expose a
     * property called play.
     */
    private boolean isPlay;
    /**
     * playTime and totalTime default to 0 and are not kept in any order, so a progress ratio such
     * as playTime / totalTime needs a zero check on totalTime first.
     */
    private long playTime;
    private long totalTime;

    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getAgeType() {
        return ageType;
    }

    public void setAgeType(String ageType) {
        this.ageType = ageType;
    }

    public String getResourceFile() {
        return resourceFile;
    }

    public void setResourceFile(String resourceFile) {
        this.resourceFile = resourceFile;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
