/*
 * Carries an int code that the constructor assigns through setMsgWhat; MESSAGE_APPROVAL is the one
 * code this class defines.
 */
package com.rd.buildeducationteacher.api.even;

public class MessageApprovalEvent {
    public static final int MESSAGE_APPROVAL = 1001;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    private int msgWhat;


    public MessageApprovalEvent(int msgWhat) {
        setMsgWhat(msgWhat);
    }
}
