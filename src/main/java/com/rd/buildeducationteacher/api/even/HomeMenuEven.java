/*
 * Carries one int code, msgWhat, set by the constructor and changeable later through its setter.
 */
package com.rd.buildeducationteacher.api.even;

public class HomeMenuEven {

    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public HomeMenuEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }
}
