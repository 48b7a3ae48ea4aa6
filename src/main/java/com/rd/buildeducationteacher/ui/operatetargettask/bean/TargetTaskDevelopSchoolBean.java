/*
 * Describes one site record: its location as three separate Strings, its areas and start time as
 * text, an int targetValue, and two label/value objects for the sign state and the management
 * type. DevelopSchoolAddDTO uses the same field names but holds targetValue, isSign and manageType
 * as Strings. Moving data between the two therefore needs conversion, for example
 * String.valueOf(targetValue), plus a choice of getValue() or getLabel() from each label/value
 * object.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;

/**
 * 拓园
 */
public class TargetTaskDevelopSchoolBean implements Serializable {
    private int id;
    private String name;
    /**
     * province, city and county are independent Strings, and nothing checks that the city belongs
     * to the province, unlike the nested lists of LocationSelectBean.
     */
    private String province;
    private String city;
    private String county;
    /**
     * The areas are text, so numeric use needs parsing, and no unit is stored with them.
     */
    private String buildingArea;
    private String outdoorArea;
    private String startTime;
    /**
     * A primitive int, so it reads 0 when absent.
     */
    private int targetValue;
    /**
     * Null until set, so getIsSign().getLabel() throws a NullPointerException when no IsSignBean
     * was assigned; the same holds for manageType.
     */
    private IsSignBean isSign;
    private ManageTypeBean manageType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getOutdoorArea() {
        return outdoorArea;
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

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public IsSignBean getIsSign() {
        return isSign;
    }

    public void setIsSign(IsSignBean isSign) {
        this.isSign = isSign;
    }

    public ManageTypeBean getManageType() {
        return manageType;
    }

    public void setManageType(ManageTypeBean manageType) {
        this.manageType = manageType;
    }

    /**
     * IsSignBean and ManageTypeBean share a shape but are separate types and cannot be swapped.
     */
    public static class IsSignBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    public static class ManageTypeBean implements Serializable {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
