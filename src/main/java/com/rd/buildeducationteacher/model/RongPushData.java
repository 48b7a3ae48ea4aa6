/*
 * Holds three strings through setters with no getters; the two group fields stay null when not
 * set.
 */
package com.rd.buildeducationteacher.model;

/**
 * 融云消息的推送数据: 发送人昵称, 群聊时的群id和群名称
 */
public class RongPushData {
    private String nickName;
    private String groupID;
    private String groupName;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
