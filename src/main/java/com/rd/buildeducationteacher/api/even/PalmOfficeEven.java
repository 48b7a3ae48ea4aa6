/*
 * Carries one int code, msgWhat, fixed at construction but replaceable later through setMsgWhat.
 */
package com.rd.buildeducationteacher.api.even;

public class PalmOfficeEven {
    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public PalmOfficeEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }
}
