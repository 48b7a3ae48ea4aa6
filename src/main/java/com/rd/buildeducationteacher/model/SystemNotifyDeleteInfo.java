/*
 * A write-only request body with setters and no getters; the values are only read through
 * serialization.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 管理端删除系统消息的请求体, 以 Gson 序列化后整体发送 (字段名即请求参数名)
 */
public class SystemNotifyDeleteInfo implements Serializable {
    private String userID;
    private String uRole;
    private List<String> idList;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The setter is spelled setuRole to match the field uRole. A generated or renamed accessor
     * must keep that exact field name.
     */
    public void setuRole(String uRole) {
        this.uRole = uRole;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }
}
