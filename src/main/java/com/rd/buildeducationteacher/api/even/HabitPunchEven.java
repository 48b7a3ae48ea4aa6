/*
 * Carries one int code, msgWhat, given to the constructor and readable or changeable through its
 * accessors.
 */
package com.rd.buildeducationteacher.api.even;

public class HabitPunchEven {

    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public HabitPunchEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }
}
