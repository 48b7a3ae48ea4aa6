/*
 * Outcome of checking a response: whether it succeeded, the message to show and a string code;
 * BasicActivity reads the first two after InfoResultLogic.checkResponse.
 */
package com.android.baseline.framework.model;

/**
 * 描述: 请求结果的校验结论: 是否成功、提示语和错误码
 */
public class ResultMessage {
    private boolean success;
    private String message;
    private String code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
