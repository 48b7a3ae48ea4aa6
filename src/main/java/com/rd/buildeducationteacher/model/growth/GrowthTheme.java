/*
 * A selectable theme entry: a title, a type code as text and a selection flag for list UI.
 */
package com.rd.buildeducationteacher.model.growth;

import java.io.Serializable;

public class GrowthTheme implements Serializable {
    private String titleValue;
    private String newsType;
    /**
     * A primitive boolean, so new instances start unselected. Selection state lives in the object
     * itself, so sharing one instance across lists shares its state.
     */
    private boolean selected;

    public String getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
