/*
 * Pairs an int code with a bankId string; the constructor takes both and setters can replace them,
 * and MSG_REFRESH is the one code defined here.
 */
package com.rd.buildeducationteacher.api.even;

public class XingYePayEven {

    public static final int MSG_REFRESH = 1001;

    private int msgWhat;
    private String bankId;

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public XingYePayEven(int msgWhat, String bankId) {
        this.msgWhat = msgWhat;
        this.bankId = bankId;
    }
}
