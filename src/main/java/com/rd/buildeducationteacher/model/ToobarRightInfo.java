/*
 * One popup-menu item with a display name and an int resource id.
 */
package com.rd.buildeducationteacher.model;

/**
 * 标题栏右侧弹出菜单的一项: 名称和图标
 */
public class ToobarRightInfo {
    private String name;
    /**
     * A primitive int, so it defaults to 0 when unset. Code that shows the icon has to treat 0 as
     * no resource.
     */
    private int res;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
