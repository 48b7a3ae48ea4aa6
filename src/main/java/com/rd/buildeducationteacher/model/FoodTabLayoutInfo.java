/*
 * Holds one day of a food menu tab: an id, a week day and a currentData string, each with a plain
 * getter and setter.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 食谱的一天(标签)
 */
public class FoodTabLayoutInfo extends BaseInfo implements Serializable {
    private String id;
    private String weekDay;
    /**
     * Held as a plain string, and its setter checks no format.
     */
    private String currentData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getCurrentData() {
        return currentData;
    }

    public void setCurrentData(String currentData) {
        this.currentData = currentData;
    }
}
