/*
 * Holds the status of one conversation: its id, a disturb status, a second disturb status for the
 * other side, and a group silent status, all as strings. disturbStatus and otherDisturbStatus are
 * separate values that the class neither combines nor compares.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 会话状态
 */
public class ConversationStatusInfo extends BaseInfo implements Serializable {
    private String conversationID;
    private String disturbStatus;
    private String otherDisturbStatus;
    /**
     * Stored as a string like the others, and its value is not checked here.
     */
    private String chatGroupSilentStatus;

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(String disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public String getOtherDisturbStatus() {
        return otherDisturbStatus;
    }

    public void setOtherDisturbStatus(String otherDisturbStatus) {
        this.otherDisturbStatus = otherDisturbStatus;
    }

    public String getChatGroupSilentStatus() {
        return chatGroupSilentStatus;
    }

    public void setChatGroupSilentStatus(String chatGroupSilentStatus) {
        this.chatGroupSilentStatus = chatGroupSilentStatus;
    }

}
