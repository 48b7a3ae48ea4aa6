/*
 * A Serializable bean for one theme or menu item, so it can be put into an Intent or a Bundle. It
 * has only fields with getters and setters.
 */
package com.android.baseline.widget.classmenu.model;

import java.io.Serializable;

/**
 * 主题/菜单项
 */
public class ThemeDetail implements Serializable {
    /**
     * ClassTabView reports this id when a theme's tab is tapped.
     */
    private String id;
    /**
     * ClassTabView shows the name and falls back to label when name is empty.
     */
    private String name;
    private String label;
    private String value;
    private String formatName;
    private String icon;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
