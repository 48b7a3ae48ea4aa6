/*
 * An unchecked exception that carries the server's error code and message; getMessage and toString
 * both return the stored message field.
 */
package com.android.baseline.framework.logic;

/**
 * 描述: 服务器返回的错误码和提示
 */
public class ErrorException extends RuntimeException {
    private String errorCode;
    private String errorMsg;

    public ErrorException() {
    }

    public ErrorException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Reads the field rather than the message passed to super, so setErrorMsg changes what
     * getMessage reports; after the no-arg constructor it is null.
     */
    @Override
    public String getMessage() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return errorMsg;
    }
}
