/*
 * A class choice with a label and a name; toString returns the name, or an empty string when the
 * name is null, so a picker that displays toString shows the name and never the text "null".
 */
package com.rd.buildeducationteacher.ui.operateinfectiousdisease.bean;

import java.io.Serializable;

/**
 * 班级(选择器中显示 name)
 */
public class InfectiousDiseaseClassInfo implements Serializable {
    private String label;
    private String name;

    @Override
    public String toString() {
        return name == null ? "" : name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
