package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * One emoji of the input tool box; value is the text it types.
 */
public class Emojicon implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
