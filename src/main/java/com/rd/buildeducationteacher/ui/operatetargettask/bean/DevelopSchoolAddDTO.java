/*
 * Collects the values for a create-or-edit submission and is written mostly through setters: only
 * startTime, isSign and manageType have getters. TargetTaskDevelopSchoolBean carries isSign and
 * manageType as label/value objects and targetValue as an int, whereas this class holds all three
 * as plain Strings. Moving data from that bean into this one therefore needs conversions, such as
 * String.valueOf(targetValue) and picking one String out of each label/value object.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;

/**
 * 厂园融合 新增/编辑提交的数据
 */
public class DevelopSchoolAddDTO implements Serializable {
    /**
     * A boxed Integer, so it stays null until set, while the primitive detailId reads 0 when it is
     * never set.
     */
    private Integer id;
    private int detailId;
    private String name;
    private String province;
    private String city;
    private String county;
    private String buildingArea;
    private String outdoorArea;
    private String startTime;
    private String targetValue;
    private String isSign;
    private String manageType;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public void setOutdoorArea(String outdoorArea) {
        this.outdoorArea = outdoorArea;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }
}
