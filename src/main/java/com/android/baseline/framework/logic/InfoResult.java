package com.android.baseline.framework.logic;

/**
 * 描述: 服务器返回的统一结果: code ("0" 成功), desc 提示, data 数据
 */
public class InfoResult<T> {
    private String code;
    private String desc;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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

    /**
     * The converter lets through code "0", "3" or no code; "201" and "202" are successes with no (more) data.
     */
    public boolean isSuccess() {
        return code == null || code.isEmpty() || "0".equals(code) || "3".equals(code) || "201".equals(code) || "202".equals(code);
    }
}
