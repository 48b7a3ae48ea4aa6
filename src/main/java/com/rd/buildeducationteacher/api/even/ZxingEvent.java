/*
 * Holds two strings, type and mValue, which the constructor sets.
 */
package com.rd.buildeducationteacher.api.even;

public class ZxingEvent {


    /**
     * The empty-string initializers run before the constructor body, which then overwrites both
     * fields, so null arguments still leave them null.
     */
    private String type = "";
    private String mValue = "";

    public ZxingEvent(String type, String mValue) {
        this.type = type;
        this.mValue = mValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }
}
