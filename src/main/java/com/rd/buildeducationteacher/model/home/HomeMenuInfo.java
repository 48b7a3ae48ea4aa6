/*
 * Holds one home-page menu item: a name, a sort key, a local drawable resource ID, a module
 * setting ID, a dictionary ID and an icon URL, all stored and returned as given.
 */
package com.rd.buildeducationteacher.model.home;

import com.android.baseline.framework.model.BaseInfo;

/**
 * 首页栏目
 */
public class HomeMenuInfo extends BaseInfo {
    private String name;//:注释
    /**
     * A string, so a text sort puts "10" before "2"; numeric order requires parsing the value
     * first.
     */
    private String sort;//:排序
    /**
     * An int resource ID that stays 0 when it is never set; MenuEnum.getIDrawableByKey also
     * returns 0 for an unknown key.
     */
    private int itemDrawable;
    private String appModuleSettingId;
   private String dicId ;// (string, optional): 字典ID,
  private String iconUrl;// (string, optional): 模块图片,

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getItemDrawable() {
        return itemDrawable;
    }

    public void setItemDrawable(int itemDrawable) {
        this.itemDrawable = itemDrawable;
    }

    public String getAppModuleSettingId() {
        return appModuleSettingId;
    }

    public void setAppModuleSettingId(String appModuleSettingId) {
        this.appModuleSettingId = appModuleSettingId;
    }

    public String getDicId() {
        return dicId;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
