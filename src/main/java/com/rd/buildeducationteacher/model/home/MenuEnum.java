/*
 * Maps each home menu key string to a drawable resource and a display name; getIDrawableByKey
 * looks up the drawable for a given key.
 */
package com.rd.buildeducationteacher.model.home;

import com.rd.buildeducationteacher.R;

public enum  MenuEnum {

    OFFICIAL_WEBSITE("1", R.mipmap.home_icon_web, "掌上官网"),//掌上官网

    SCHOOL_ARTICLE("2", R.mipmap.home_icon_school, "校园动态"),//校园动态

    COOKBOOK("3", R.mipmap.home_icon_food, "食谱"),//食谱

    GROWTH_RECORD("4", R.mipmap.home_icon_growth, "成长档案"),//成长档案

    PAY_MONEY("5", R.mipmap.home_icon_pay, "缴费"),//缴费

    DEVELOP_CLASS("6", R.mipmap.home_icon_course, "养成课程"),//养成课程

    CLASS_CIRCLE("7", R.mipmap.home_icon_class, "班级圈"),//班级圈

    /**
     * Shares its drawable with CLASS_CIRCLE, and ATTENDANCE shares its icon with PRINCIPAL_EMAIL;
     * no constant uses the key "9".
     */
    NOTICE("8",R.mipmap.home_icon_class,"通知"),//通知

    ACTIVITY("10",R.mipmap.home_icon_activity,"活动"),//活动

    PRINCIPAL_EMAIL("11",R.mipmap.home_icon_emil,"校长信箱"),

    ATTENDANCE("12",R.mipmap.home_icon_emil,"出勤状况");
    MenuEnum(String itemKey, int itemDrawable,String itemName){
        this.itemKey = itemKey;
        this.itemDrawable = itemDrawable;
        this.itemName = itemName;
    }

    private String itemKey;
    private int itemDrawable;
    private String itemName;

    public String getItemKey() {
        return itemKey;
    }

    /**
     * Each enum constant is a single shared instance, so calling a setter changes that value for
     * every user of the constant for the rest of the process.
     */
    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public int getItemDrawable() {
        return itemDrawable;
    }

    public void setItemDrawable(int itemDrawable) {
        this.itemDrawable = itemDrawable;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Scans values() in declaration order and returns the drawable of the first constant whose key
     * equals the argument, so "3" gives home_icon_food; an unknown or null key gives 0.
     */
    public static int getIDrawableByKey(String key){

        MenuEnum[] mes =  MenuEnum.values();
        for(int i = 0;i<mes.length;i++){
            if(mes[i].getItemKey().equals(key)){
                return mes[i].getItemDrawable();
            }
        }

        return 0;
    }



}
