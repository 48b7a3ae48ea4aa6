/*
 * Records one body measurement for a child: age and month as strings, height and weight as floats.
 * The floats read 0 when unset, and no units or ranges are enforced. ChildGrouthInfo collects
 * these in a list.
 */
package com.rd.buildeducationteacher.model;

public class ChildBodyInfo {
    private String childAge;
    private String childMonth;
    private float childHeight;
    private float childWeight;

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public String getChildMonth() {
        return childMonth;
    }

    public void setChildMonth(String childMonth) {
        this.childMonth = childMonth;
    }

    public float getChildHeight() {
        return childHeight;
    }

    public void setChildHeight(float childHeight) {
        this.childHeight = childHeight;
    }

    public float getChildWeight() {
        return childWeight;
    }

    public void setChildWeight(float childWeight) {
        this.childWeight = childWeight;
    }
}
