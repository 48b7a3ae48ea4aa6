/*
 * Carries a search result as separate colleague and parent lists on top of BaseInfo. Either list
 * is null until it is set, so check it before iterating.
 */
package com.rd.buildeducationteacher.model;

import java.util.List;

public class AddressBookSearch extends BaseInfo {
    private List<ColleagueInfo> colleagueList;
    private List<ParentInfo> parentList;

    public List<ColleagueInfo> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(List<ColleagueInfo> colleagueList) {
        this.colleagueList = colleagueList;
    }

    public List<ParentInfo> getParentList() {
        return parentList;
    }

    public void setParentList(List<ParentInfo> parentList) {
        this.parentList = parentList;
    }
}
