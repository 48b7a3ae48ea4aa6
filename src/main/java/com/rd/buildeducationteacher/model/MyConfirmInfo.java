/*
 * Order confirmation data made of five DrawByVariableInfo options and three postage amounts kept
 * as strings. The options have setters, while the postage values have getters only and so come
 * only from loading. Any of the eight fields may be null.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 确认订单信息
 */
public class MyConfirmInfo extends BaseInfo implements Serializable {
    /**
     * All five options share one type, so they differ only in which field holds them, not in their
     * structure.
     */
    private DrawByVariableInfo drawByVariable;
    private DrawByVariableInfo drawByRegular;
    private DrawByVariableInfo drawBySchool;
    private DrawByVariableInfo drawBySchoolAndRegular;
    private DrawByVariableInfo drawByOwner;
    /**
     * Postage strings are not parsed here, so callers must convert them before adding, for example
     * "5.00" plus "3.00".
     */
    private String variablePostage;
    private String regularPostage;
    /**
     * No postage field is held for the school-only option or the owner option.
     */
    private String schoolAndRegularPostage;

    public DrawByVariableInfo getDrawByVariable() {
        return drawByVariable;
    }

    public void setDrawByVariable(DrawByVariableInfo drawByVariable) {
        this.drawByVariable = drawByVariable;
    }

    public DrawByVariableInfo getDrawByRegular() {
        return drawByRegular;
    }

    public void setDrawByRegular(DrawByVariableInfo drawByRegular) {
        this.drawByRegular = drawByRegular;
    }

    public DrawByVariableInfo getDrawBySchool() {
        return drawBySchool;
    }

    public void setDrawBySchool(DrawByVariableInfo drawBySchool) {
        this.drawBySchool = drawBySchool;
    }

    public DrawByVariableInfo getDrawBySchoolAndRegular() {
        return drawBySchoolAndRegular;
    }

    public void setDrawBySchoolAndRegular(DrawByVariableInfo drawBySchoolAndRegular) {
        this.drawBySchoolAndRegular = drawBySchoolAndRegular;
    }

    public DrawByVariableInfo getDrawByOwner() {
        return drawByOwner;
    }

    public void setDrawByOwner(DrawByVariableInfo drawByOwner) {
        this.drawByOwner = drawByOwner;
    }

    public String getVariablePostage() {
        return variablePostage;
    }

    public String getRegularPostage() {
        return regularPostage;
    }

    public String getSchoolAndRegularPostage() {
        return schoolAndRegularPostage;
    }
}
