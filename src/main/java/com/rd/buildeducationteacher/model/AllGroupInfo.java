/*
 * Holds one chat group's name, id and owner id, all as strings, on top of BaseInfo. It is
 * Serializable, so it can be written out with plain Java serialization.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 所有班级组信息
 *
 */

public class AllGroupInfo extends BaseInfo implements Serializable{
    private String chatGroupName;
    private String chatGroupID;
    /**
     * The owner is stored only as an id, so checking ownership means comparing this string with a
     * user id string.
     */
    private String chatGroupOwnerID;

    public String getChatGroupName() {
        return chatGroupName;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public String getChatGroupID() {
        return chatGroupID;
    }

    public void setChatGroupID(String chatGroupID) {
        this.chatGroupID = chatGroupID;
    }

    public String getChatGroupOwnerID() {
        return chatGroupOwnerID;
    }

    public void setChatGroupOwnerID(String chatGroupOwnerID) {
        this.chatGroupOwnerID = chatGroupOwnerID;
    }

}
