/*
 * Holds one staff group in a search response, pairing a school section with its members.
 * AddressBookSearchInfo.generatedDatas copies the section name onto each member as its department.
 */
package com.rd.buildeducationteacher.model;

import java.util.ArrayList;

/**
 * 通讯录搜索，教职工数据内部
 *
 */

public class AddressbookSearchColleagueInfo extends BaseInfo{
    /**
     * This may be null; in that case, generatedDatas leaves the members' department names
     * unchanged.
     */
    private TabLayoutInfo schoolSection;
    private ArrayList<ColleagueItemInfo> colleagueList;

    public ArrayList<ColleagueItemInfo> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(ArrayList<ColleagueItemInfo> colleagueList) {
        this.colleagueList = colleagueList;
    }

    public TabLayoutInfo getSchoolSection() {
        return schoolSection;
    }

    public void setSchoolSection(TabLayoutInfo schoolSection) {
        this.schoolSection = schoolSection;
    }
}
