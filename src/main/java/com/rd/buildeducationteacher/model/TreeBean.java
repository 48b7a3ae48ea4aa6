/*
 * One node of a picker list with a name, value, description and selection flag. Its text form is
 * the name, never null.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 字典树节点
 */
public class TreeBean implements Serializable {
    private String name;
    private String value;
    private String description;
    /**
     * A primitive flag, so a new node starts unselected (false).
     */
    private boolean selected;

    /**
     * Returns the name, or "" when the name is null. So a null name displays as a blank and never
     * as the text "null".
     */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
