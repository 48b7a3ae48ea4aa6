/*
 * Carries one int code, set at construction.
 */
package com.rd.buildeducationteacher.api.even;

public class DeleteAlbumEven {

    /**
     * This is the code defined for msgWhat, but other values are stored without any check.
     */
    public static final int MSG_REFRESH = 1201;

    private int msgWhat;

    public DeleteAlbumEven(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }
}
