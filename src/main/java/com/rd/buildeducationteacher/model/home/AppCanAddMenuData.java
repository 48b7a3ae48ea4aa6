/*
 * A group of menus the user can add to the home screen. A dictionary id and a group name head the
 * group's HomeMenuInfo list.
 */
package com.rd.buildeducationteacher.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 可添加的首页菜单分组
 */
public class AppCanAddMenuData implements Serializable {
    private String dicId;
    private String sortName;
    /**
     * The group's menus. It may be null or empty, and no copy is made, so the getter returns the
     * same list that was set.
     */
    private List<HomeMenuInfo> menus;

    public String getDicId() {
        return dicId;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public List<HomeMenuInfo> getMenus() {
        return menus;
    }

    public void setMenus(List<HomeMenuInfo> menus) {
        this.menus = menus;
    }

}
