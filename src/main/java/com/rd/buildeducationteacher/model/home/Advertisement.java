/*
 * Describes one advertisement or ad slot for display: its type, carousel settings, link target,
 * picture data, and the IDs of the slot, the ad and its publication. Every field is a String,
 * including those documented as integers, so callers must parse numeric values such as
 * carouselTime before use. The accessors store and return values with no checks or defaults, so
 * unset fields and the list are null.
 */
package com.rd.buildeducationteacher.model.home;

import com.rd.buildeducationteacher.model.BaseInfo;

import java.util.List;

public class Advertisement  extends BaseInfo {

    /**
     * adType : 1
     * carouselStatus : 0
     * carouselTime : 5
     * urlType : 2
     * linkUrl : webserver
     * picType : 3
     * adPublishId : 1
     * adPositionId : 1
     * adInfoId : 1
     * picUrlList: []
     */
    private String adType;//;(string, optional): 广告类型 1广告位 2广告,
    private String carouselStatus;// (integer, optional): 是否轮播,
    /**
     * Held as text, so with the header sample value 5 a caller needs Integer.parseInt to use it as
     * a number, and that call throws on null or non-numeric text.
     */
    private String carouselTime;//(integer, optional): 轮播时间,
    /**
     * A single picture URL kept apart from picUrlList; nothing here decides which of the two
     * applies or keeps them in step.
     */
    private String picUrl;//(string, optional): 图片地址,
    private String urlType;//(integer, optional): url类型 1家园APP 2其他连接,
    private String linkUrl;//(string, optional): 连接地址,
    /**
     * The trailing comment says linkTitle, but the field, getter and setter are all named title.
     */
    private String title;//linkTitle
    private String picType;//;(integer, optional): 图片类型  1班级幼儿园 2个人中心 3首页广告位 4APP初始化
    private String adPublishId;
    private String adPositionId;//(integer, optional): 广告位ID,
    private String adInfoId;//(integer, optional): 广告ID
    private List<String> picUrlList;
    /**
     * Compared as a string like the other type codes, so "1" and "01" count as different values.
     */
    private String displayType;//(integer, optional): 展示类型 1独占1屏 2浮于底部
    private String brief;//简介
    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }
    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
    public String getAdInfoId() {
        return adInfoId;
    }

    public void setAdInfoId(String adInfoId) {
        this.adInfoId = adInfoId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPublishId() {
        return adPublishId;
    }

    public void setAdPublishId(String adPublishId) {
        this.adPublishId = adPublishId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getCarouselStatus() {
        return carouselStatus;
    }

    public void setCarouselStatus(String carouselStatus) {
        this.carouselStatus = carouselStatus;
    }

    public String getCarouselTime() {
        return carouselTime;
    }

    public void setCarouselTime(String carouselTime) {
        this.carouselTime = carouselTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
