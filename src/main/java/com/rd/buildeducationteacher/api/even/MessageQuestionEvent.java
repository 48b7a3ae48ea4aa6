/*
 * Pairs an action code, msgWhat, with an int payload, msgObj; the constructor takes both and
 * stores them through the setters.
 */
package com.rd.buildeducationteacher.api.even;

/**
 * 消息，提问已读未读
 */
public class MessageQuestionEvent {

    /**
     * These are codes for msgWhat, but nothing checks that msgWhat holds one of them.
     */
    public static final int SET_READ =1001;
    public static final int SET_WRITE =1002;

    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public int getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(int msgObj) {
        this.msgObj = msgObj;
    }

    private int msgObj;

    public MessageQuestionEvent(int msgWhat, int msgObj) {
        setMsgWhat(msgWhat);
        setMsgObj(msgObj);
    }
}
