/*
 * Holds a recommend status and a list of theme details; the accessors store and return the values
 * unchanged, so each stays null until it is set.
 */
package com.rd.buildeducationteacher.model.classmoment;

import com.android.baseline.framework.model.BaseInfo;
import com.android.baseline.widget.classmenu.model.ThemeDetail;

import java.util.List;

public class ClassMomentTheme extends BaseInfo {

    /**
     * recommendStatus : 1
     * themeList : [{"id":1,"isDefault":0,"name":"户外活动","status":0,"themeUrl":"..."}]
     */

    private String recommendStatus;
    private List<ThemeDetail> themeList;

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<ThemeDetail> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<ThemeDetail> themeList) {
        this.themeList = themeList;
    }

}
