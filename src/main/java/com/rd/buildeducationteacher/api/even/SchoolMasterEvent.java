/*
 * Carries one int code, set through setMsgWhat from the constructor; SET_READ and SET_REPLY are
 * the codes defined here.
 */
package com.rd.buildeducationteacher.api.even;

public class SchoolMasterEvent {
    public static final int SET_READ =1001;
    public static final int SET_REPLY =1002;

    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public SchoolMasterEvent(int msgWhat) {
        setMsgWhat(msgWhat);
    }
}
