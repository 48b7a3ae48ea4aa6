/*
 * Carries a single int code, msgWhat, given at construction and changeable later through its
 * setter.
 */
package com.rd.buildeducationteacher.api.even;

public class ClassCircleEven {
    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public ClassCircleEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }
}
