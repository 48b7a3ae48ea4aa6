/*
 * Holds a chat type and a conversation id through setters only; chatType is a primitive int, so it
 * reads 0 unless set.
 */
package com.rd.buildeducationteacher.model;

/**
 * 融云消息的推送扩展: 会话类型(0 单聊, 1 群聊)和会话id
 */
public class RongEmApnsExInfo {
    private int chatType;
    private String conversationId;

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
