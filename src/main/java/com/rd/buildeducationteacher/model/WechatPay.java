/*
 * The WeChat payment parameters returned for an order. The Java field names follow the snake_case
 * keys so Gson can match them by name. The "package" key goes to packageStr through an annotation.
 */
package com.rd.buildeducationteacher.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WechatPay extends BaseInfo implements Serializable {
    private String prepayid;
    private String mch_id;
    private String nonce_str;
    private String timeStamp;
    private String sign;
    /**
     * "package" is a Java keyword and cannot be a field name. SerializedName maps the JSON key
     * "package" to packageStr when reading and back to "package" when writing.
     */
    @SerializedName("package")
    private String packageStr;

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

}
