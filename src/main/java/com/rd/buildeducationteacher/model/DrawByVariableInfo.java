package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 配送方式
 */
public class DrawByVariableInfo implements Serializable {
    private String selectedDrawType;

    public String getSelectedDrawType() {
        return selectedDrawType;
    }

    public void setSelectedDrawType(String selectedDrawType) {
        this.selectedDrawType = selectedDrawType;
    }

}
