/*
 * Holds one colleague entry: department, user id, name and avatar address.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 同事(通讯录条目)
 */
public class ColleagueItemInfo extends BaseInfo implements Serializable {
    /**
     * Only deptName has a setter. The other three fields have getters alone, so nothing in this
     * class writes them.
     */
    private String deptName;
    private String userID;
    private String userName;
    private String headAddress;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }


    public String getHeadAddress() {
        return headAddress;
    }
}
