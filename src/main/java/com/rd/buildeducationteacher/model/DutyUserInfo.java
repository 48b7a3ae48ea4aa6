/*
 * Pairs a post label with a user label through plain accessors; neither value is checked or
 * required.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 目标任务的责任人: 岗位及该岗位上的用户
 */
public class DutyUserInfo implements Serializable {
    private String postLabel;
    private String userLabel;

    public String getPostLabel() {
        return postLabel;
    }

    public void setPostLabel(String postLabel) {
        this.postLabel = postLabel;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }
}
