/*
 * Generic envelope of the management service's replies, with an int code, a description and a
 * typed data field; it has plain getters and setters and is Serializable.
 */
package com.android.baseline.framework.model;

import java.io.Serializable;

/**
 * 管理端接口的返回结构: code 0 成功, desc 提示, data 数据
 */
public class ResponseData<T> implements Serializable {
    private int code;
    private String desc;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
