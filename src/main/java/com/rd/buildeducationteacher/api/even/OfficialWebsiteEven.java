/*
 * Carries one int code, msgWhat, set by the constructor and readable or replaceable through the
 * accessors.
 */
package com.rd.buildeducationteacher.api.even;

public class OfficialWebsiteEven {
    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public OfficialWebsiteEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }

}
