/*
 * Pairs an action code, msgWhat, with a second int, msgObj; the constructor takes both and stores
 * them through the setters.
 */
package com.rd.buildeducationteacher.api.even;

/**
 * 消息，通知已读未读
 */
public class MessageNoticeEvent {
    /**
     * This is the only code defined here, and nothing checks that msgWhat equals it.
     */
    public static final int SET_READ =1001;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    private int msgWhat;

    public int getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(int msgObj) {
        this.msgObj = msgObj;
    }

    private int msgObj;

    public MessageNoticeEvent(int msgWhat,int msgObj) {
        setMsgWhat(msgWhat);
        setMsgObj(msgObj);
    }
}
