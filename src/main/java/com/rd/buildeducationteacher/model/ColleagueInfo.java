/*
 * Groups colleague entries under one department name. Only getters exist, so nothing in this class
 * fills the name or the list.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 同事分组(部门)及其成员
 */
public class ColleagueInfo implements Serializable {
    private String deptName;
    private List<ColleagueItemInfo> colleagueList;

    public String getDeptName() {
        return deptName;
    }

    public List<ColleagueItemInfo> getColleagueList() {
        return colleagueList;
    }
}
