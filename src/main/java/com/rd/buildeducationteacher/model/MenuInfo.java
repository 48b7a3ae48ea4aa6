package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * One row of a drop-down menu: the label shown and the code the screen switches on.
 */
public class MenuInfo implements Serializable {
    private String name;
    private String code;

    public MenuInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
