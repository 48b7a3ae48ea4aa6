/*
 * Read-only meal entry holding a date, meal name and food text. Only reflection or deserialization
 * can fill these fields, since no setter exists.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 一餐(早餐、午餐、午点...)及其菜品
 */
public class MealInfo extends BaseInfo implements Serializable {
    private String mealDate;
    private String mealName;
    private String foodContent;

    public String getMealDate() {
        return mealDate;
    }

    public String getMealName() {
        return mealName;
    }

    public String getFoodContent() {
        return foodContent;
    }
}
