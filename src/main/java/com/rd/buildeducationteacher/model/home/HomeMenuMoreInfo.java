/*
 * Groups the lists behind home menu editing: all app modules, addable modules and the user's
 * modules, plus addable menus, all menus and the menus loaded by default. Each list field is
 * public and also has a getter and setter, so it can be read or replaced either way. Every list
 * stays null until it is set.
 */
package com.rd.buildeducationteacher.model.home;

import java.util.List;

public class HomeMenuMoreInfo {
    public List<GetAppModuleOutData> allAppList;//所有的
    public List<GetAppModuleOutData> canAddAppList;//可添加的
    public List<GetAppModuleOutData> myAppList;//我的模块

    public List<GetAppModuleOutData> getAllAppList() {
        return allAppList;
    }

    public void setAllAppList(List<GetAppModuleOutData> allAppList) {
        this.allAppList = allAppList;
    }

    public List<GetAppModuleOutData> getCanAddAppList() {
        return canAddAppList;
    }

    public void setCanAddAppList(List<GetAppModuleOutData> canAddAppList) {
        this.canAddAppList = canAddAppList;
    }

    public List<GetAppModuleOutData> getMyAppList() {
        return myAppList;
    }

    public void setMyAppList(List<GetAppModuleOutData> myAppList) {
        this.myAppList = myAppList;
    }

    /**
     * Declared next to its accessors rather than at the top, but it works like the three module
     * lists above.
     */
    public List<AppCanAddMenuData> canAddMenus;//可以添加的菜单列表
    public List<AppCanAddMenuData> getCanAddMenus() {
        return canAddMenus;
    }

    public void setCanAddMenus(List<AppCanAddMenuData> canAddMenus) {
        this.canAddMenus = canAddMenus;
    }

    public List<HomeMenuInfo> allMenus;//全部菜单
    public List<HomeMenuInfo>  getAllMenus() {
        return allMenus;
    }

    public void setAllMenus(List<HomeMenuInfo> allMenus) {
        this.allMenus = allMenus;
    }
    public List<HomeMenuInfo> indexMenus;//当前默认加载的菜单

    public List<HomeMenuInfo> getIndexMenus() {
        return indexMenus;
    }

    public void setIndexMenus(List<HomeMenuInfo> indexMenus) {
        this.indexMenus = indexMenus;
    }
}
