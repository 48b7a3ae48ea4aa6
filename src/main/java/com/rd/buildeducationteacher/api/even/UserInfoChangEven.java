/*
 * Carries one int code, set at construction, with three constants defined for it.
 */
package com.rd.buildeducationteacher.api.even;

public class UserInfoChangEven {
    /**
     * The values run from 1001 to 1003, but the class stores any int without checking that it is
     * one of these.
     */
    public static final int MSG_CHILDINFO_CHANGED=1001;
    public static final int MSG_USERINFO_CHANGED=1002;
    public static final int MSG_CLASSINFO_CHANGED=1003;

    private int msgWhat;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public UserInfoChangEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }

}
