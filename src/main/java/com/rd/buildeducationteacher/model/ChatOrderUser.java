package com.rd.buildeducationteacher.model;

/**
 * Pairs a target user name and an int chat type with an orderNum used for sorting. compareTo ranks
 * purely by orderNum, ascending.
 */
public class ChatOrderUser implements Comparable<ChatOrderUser> {
    private String targetUserName;
    private int chatType;
    private int orderNum;
    public int getOrderNum() {
        return orderNum;
    }
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public int compareTo(ChatOrderUser o) {
        // Integer.compare avoids the overflow that subtracting two orderNum values could cause.
        // Equal orderNum gives 0 even when the names differ.
        return Integer.compare(this.orderNum, o.getOrderNum());
    }
}
