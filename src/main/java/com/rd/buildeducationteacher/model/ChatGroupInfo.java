/*
 * Describes one group chat: its ID, name and avatar address, its member list, and three flags for
 * pinning, do-not-disturb and saving to the address book. It extends BaseInfo and is Serializable.
 * Every accessor reads or writes its field directly.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述; 聊天组的信息
 */
public class ChatGroupInfo extends BaseInfo implements Serializable {
    private String chatGroupID;//群聊id
    private String chatGroupName;//群聊名称
    private String chatGroupHeadAddress;//群聊头像地址
    /**
     * The getter returns the stored list itself, so changes a caller makes to it show up in this
     * object. It is null until set.
     */
    private List<UserInfo> chatGroupMemberList;//群聊成员列表
    /**
     * The three flags are primitive booleans, so each reads false until set rather than null.
     */
    private boolean topStatus;//是否置顶
    private boolean chatDisturbStatus;//是否勿扰
    private boolean saveAddressBookStatus;//是否保存到通讯录

    public String getChatGroupID() {
        return chatGroupID;
    }

    public void setChatGroupID(String chatGroupID) {
        this.chatGroupID = chatGroupID;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public String getChatGroupHeadAddress() {
        return chatGroupHeadAddress;
    }

    public void setChatGroupHeadAddress(String chatGroupHeadAddress) {
        this.chatGroupHeadAddress = chatGroupHeadAddress;
    }

    public List<UserInfo> getChatGroupMemberList() {
        return chatGroupMemberList;
    }

    public void setChatGroupMemberList(List<UserInfo> chatGroupMemberList) {
        this.chatGroupMemberList = chatGroupMemberList;
    }

    public boolean isTopStatus() {
        return topStatus;
    }

    public void setTopStatus(boolean topStatus) {
        this.topStatus = topStatus;
    }

    public boolean isChatDisturbStatus() {
        return chatDisturbStatus;
    }

    public void setChatDisturbStatus(boolean chatDisturbStatus) {
        this.chatDisturbStatus = chatDisturbStatus;
    }

    public boolean isSaveAddressBookStatus() {
        return saveAddressBookStatus;
    }

    public void setSaveAddressBookStatus(boolean saveAddressBookStatus) {
        this.saveAddressBookStatus = saveAddressBookStatus;
    }
}
