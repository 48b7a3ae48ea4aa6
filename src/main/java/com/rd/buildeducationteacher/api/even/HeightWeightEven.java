/*
 * Carries one int code, set at construction.
 */
package com.rd.buildeducationteacher.api.even;

public class HeightWeightEven {

    /**
     * This is the code defined for msgWhat, but other values are stored without any check.
     */
    public static final int MSG_REFRESH = 1001;

    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public HeightWeightEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }
}
