package com.rd.buildeducationteacher.api.even;

/**
 * Result of a payment: msgWhat tells which payment (800 WeChat, 1100 bank card), errorCode 0 is
 * success, errorMsg the reason otherwise.
 */
public class PayEvent {
    private int msgWhat;
    private int errorCode;
    private String errorMsg;

    public PayEvent(int msgWhat, int errorCode, String errorMsg) {
        this.msgWhat = msgWhat;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getMsgWhat() {
        return msgWhat;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
